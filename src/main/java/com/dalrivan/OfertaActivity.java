/*
 * Shows one offer screen, filled either from an Oferta passed as JSON in the intent or from ids
 * that are fetched. initViews reads the extras and finishes when neither form is complete. When an
 * Oferta came in, it binds the offer sections at once, and it hides every section it cannot fill
 * yet. loadData sends an offer request and a shop request off the main thread, stores each result
 * through setOferta or setTienda on the main thread, and reports it to onItemLoaded. onAllLoaded
 * then binds the shop sections whenever a shop arrived, and binds the offer sections only on the
 * id path marked by needsBinding.
 */
package com.dalrivan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrivan.api.GetOfertaPet;
import com.dalrivan.api.GetOfertaRes;
import com.dalrivan.api.GetTiendaPet;
import com.dalrivan.api.GetTiendaRes;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.model.Oferta;
import com.dalrivan.model.Tienda;
import com.dalrivan.util.ViewUtils;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements CounterView by keeping the count, total, progress dialog and disposables in its own
 * fields, and by handing the progress and load callbacks to the interface's default methods
 * through CounterView.super.
 */
public final class OfertaActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CounterView {
  /**
   * Set only in initViews, when no Oferta came in the intent; it makes onAllLoaded bind the offer
   * sections from the fetched offer.
   */
  private boolean needsBinding;
  private Oferta oferta;
  private Tienda tienda;
  private int loadedCount;
  /**
   * Starts at 2, the number of requests loadData sends; setTotal can replace it.
   */
  private int requestCount = 2;
  private ProgressDialog progressDialog;

  /**
   * Holds both request subscriptions from loadData and is the same container that getDisposables
   * returns.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * campagnaTipo, campagnaId and tiendaId name the offer to fetch. initViews takes them from the
   * extras, then overwrites them with the Oferta's own values when one came in.
   */
  private String campagnaTipo;
  private Long campagnaId;
  private Long tiendaId;
  /**
   * Holds only the latest text passed to appendMessage.
   */
  private String errorMessage;

  /**
   * Sets the base class's layout, a zero backdrop height and an empty toolbar title on the
   * instance, so they are in place before onCreate runs.
   */
  public OfertaActivity() {
    setLayoutRes(R.layout.oferta_activity);
    setBackdropHeight(0);
    setToolbarTitle("");
  }

  // Looks up views once and keeps them by id
  public View findCachedView(int id) {
    // The raw map is keyed by the autoboxed view id and is created on first use.
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    // A null from findViewById is stored too, but a stored null reads back as null, so the lookup
    // repeats on the next call for that id.
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }

  @Override
  public void setProgressDialog(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  @Override
  public CompositeDisposable getDisposables() {
    return disposables;
  }

  private HashMap viewCache;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  /**
   * Only page selection is used; the scroll callbacks exist to satisfy the listener interface and
   * do nothing.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void setupAdapter() {
  }

  @Override
  public void setCount(int count) {
    // The counter value is kept in loadedCount and the total in requestCount.
    loadedCount = count;
  }

  @Override
  public int getCount() {
    return loadedCount;
  }

  @Override
  public void setTotal(int total) {
    requestCount = total;
  }

  @Override
  public int getTotal() {
    return requestCount;
  }

  /**
   * Each of these four overrides just calls the CounterView default of the same name, so the
   * behaviour lives in the interface.
   */
  @Override
  public void showProgress(Context context) {
    CounterView.super.showProgress(context);
  }

  @Override
  public void hideProgress() {
    CounterView.super.hideProgress();
  }

  @Override
  public void appendMessage(String message) {
    // Each call replaces the previous message, so with two failed requests only the later message
    // is kept.
    errorMessage = message;
  }

  @Override
  public void onItemLoaded(String message) {
    CounterView.super.onItemLoaded(message);
  }

  /**
   * Runs the CounterView default first, then fills the sections from whatever the requests stored.
   * A request that failed leaves its field as it was, and that field's sections are skipped.
   */
  @Override
  public void onAllLoaded() {
    CounterView.super.onAllLoaded();
    // On the intent path needsBinding is false, so a fetched offer replaces the field but the
    // offer sections bound in initViews are not rebound here.
    if (needsBinding) {
      Oferta oferta = this.oferta;
      if (oferta != null) {

        Activity activity = this;
        RelativeLayout llFotos = (RelativeLayout) findCachedView(R.id.llFotos);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.pager);
        LinearLayout llButtons = (LinearLayout) findCachedView(R.id.llButtons);
        oferta.bindFotos(activity, llFotos, viewPager, llButtons);
        oferta.bindShare(activity, (ImageView) findCachedView(R.id.ivShare));

      }
      // This check sits outside the null test, so it also runs when the offer request failed. In
      // that case llFotos keeps the GONE that initViews gave it on the id path, and the pager is
      // not wired.
      if (((RelativeLayout) findCachedView(R.id.llFotos)).getVisibility()==View.VISIBLE) {
        ((ViewPager) findCachedView(R.id.pager)).setOnPageChangeListener(this);
        ((ViewPager) findCachedView(R.id.pager)).setCurrentItem(0);
        // Calls onPageSelected(0) directly, so the first dot is highlighted without depending on
        // the pager to report a selection it may already hold.
        onPageSelected(0);
      }
    }
    if (needsBinding) {
      Oferta oferta = this.oferta;
      if (oferta != null) {

        Context context = this;
        LinearLayout llDescarga = (LinearLayout) findCachedView(R.id.llDescarga);
        TextView tvDownloadCaption = (TextView) findCachedView(R.id.tvDownloadCaption);
        TextView tvDownloadTitle = (TextView) findCachedView(R.id.tvDownloadTitle);
        TextView tvDownloadEuros = (TextView) findCachedView(R.id.tvDownloadEuros);
        Button bDownload = (Button) findCachedView(R.id.bDownload);
        oferta.bindDescarga(context, llDescarga, tvDownloadCaption, tvDownloadTitle, tvDownloadEuros, bDownload);

      }
    }
    if (needsBinding) {
      Oferta oferta = this.oferta;
      if (oferta != null) {

        Context context = this;
        LinearLayout llCompra = (LinearLayout) findCachedView(R.id.llCompra);
        TextView tvBuyCaption = (TextView) findCachedView(R.id.tvBuyCaption);
        TextView tvBuyTitle = (TextView) findCachedView(R.id.tvBuyTitle);
        TextView tvBuyEuros = (TextView) findCachedView(R.id.tvBuyEuros);
        Button bBuy = (Button) findCachedView(R.id.bBuy);
        oferta.bindCompra(context, llCompra, tvBuyCaption, tvBuyTitle, tvBuyEuros, bBuy);

      }
    }
    // The shop sections do not depend on needsBinding: on both paths initViews hid them, and here
    // they are bound once a shop is stored.
    if (tienda != null) {

      AppCompatActivity activity = this;
      LinearLayout llCashback = (LinearLayout) findCachedView(R.id.llCashback);
      TextView tvCashbackCaption = (TextView) findCachedView(R.id.tvCashbackCaption);
      TextView tvCashbackShop = (TextView) findCachedView(R.id.tvCashbackShop);
      TextView tvCashbackReturns = (TextView) findCachedView(R.id.tvCashbackReturns);
      TextView tvCashbackCashback = (TextView) findCachedView(R.id.tvCashbackCashback);
      Button bCashbackInfo = (Button) findCachedView(R.id.bCashbackInfo);
      tienda.bindCashback(activity, llCashback, tvCashbackCaption, tvCashbackShop, tvCashbackReturns, tvCashbackCashback, bCashbackInfo);

    }
    if (needsBinding) {
      Oferta oferta = this.oferta;
      if (oferta != null) {

        Context context = this;
        LinearLayout llOferta = (LinearLayout) findCachedView(R.id.llOferta);
        TextView tvOfertaCaption = (TextView) findCachedView(R.id.tvOfertaCaption);
        TextView tvOfertaDescriptionCaption = (TextView) findCachedView(R.id.tvOfertaDescriptionCaption);
        HtmlTextView tvOfertaDescription = (HtmlTextView) findCachedView(R.id.tvOfertaDescription);
        TextView tvOfertaCondicionesCaption = (TextView) findCachedView(R.id.tvOfertaCondicionesCaption);
        HtmlTextView tvOfertaCondiciones = (HtmlTextView) findCachedView(R.id.tvOfertaCondiciones);
        oferta.bindOferta(context, llOferta, tvOfertaCaption, tvOfertaDescriptionCaption, tvOfertaDescription, tvOfertaCondicionesCaption, tvOfertaCondiciones);

      }
    }
    if (tienda != null) {

      Context context = this;
      LinearLayout llComercio = (LinearLayout) findCachedView(R.id.llComercio);
      TextView tvComercioCaption = (TextView) findCachedView(R.id.tvComercioCaption);
      ImageView ivComercio = (ImageView) findCachedView(R.id.ivComercio);
      TextView tvComercioTitle = (TextView) findCachedView(R.id.tvComercioTitle);
      TextView tvComercioSector = (TextView) findCachedView(R.id.tvComercioSector);
      RelativeLayout rlComercioNumber = (RelativeLayout) findCachedView(R.id.rlComercioNumber);
      TextView tvComercioNumber = (TextView) findCachedView(R.id.tvComercioNumber);
      HtmlTextView tvComercioDescripcion = (HtmlTextView) findCachedView(R.id.tvComercioDescripcion);
      TextView tvComercioLeerMas = (TextView) findCachedView(R.id.tvComercioLeerMas);
      tienda.bindComercio(context, llComercio, tvComercioCaption, ivComercio, tvComercioTitle, tvComercioSector, rlComercioNumber, tvComercioNumber, tvComercioDescripcion, tvComercioLeerMas);

    }
    // Runs after bindComercio, so when a shop arrived its description is already bound when the
    // expandable text is set up. It also runs when no shop arrived.
    HtmlTextView tvComercioDescripcion = (HtmlTextView) findCachedView(R.id.tvComercioDescripcion);
    TextView tvComercioLeerMas = (TextView) findCachedView(R.id.tvComercioLeerMas);
    View vComercioMore = findCachedView(R.id.vComercioMore);
    ViewUtils.setupExpandableText(tvComercioDescripcion, tvComercioLeerMas, vComercioMore, 4);
    if (tienda != null) {

      Context context = this;
      LinearLayout llHorario = (LinearLayout) findCachedView(R.id.llHorario);
      TextView tvHorarioCaption = (TextView) findCachedView(R.id.tvHorarioCaption);
      TextView tvHorarioHoyCaption = (TextView) findCachedView(R.id.tvHorarioHoyCaption);
      TextView tvHorarioHoy = (TextView) findCachedView(R.id.tvHorarioHoy);
      TextView tvHorarioSemanalCaption = (TextView) findCachedView(R.id.tvHorarioSemanalCaption);
      TextView tvHorarioSemanal = (TextView) findCachedView(R.id.tvHorarioSemanal);
      TextView tvHorarioLeerMas = (TextView) findCachedView(R.id.tvHorarioLeerMas);
      tienda.bindHorario(context, llHorario, tvHorarioCaption, tvHorarioHoyCaption, tvHorarioHoy, tvHorarioSemanalCaption, tvHorarioSemanal, tvHorarioLeerMas);

    }
    if (tienda != null) {

      AppCompatActivity activity = this;
      LinearLayout llDireccion = (LinearLayout) findCachedView(R.id.llDireccion);
      TextView tvDireccionCaption = (TextView) findCachedView(R.id.tvDireccionCaption);
      RelativeLayout rlMapa = (RelativeLayout) findCachedView(R.id.rlMapa);
      View vMapa = findCachedView(R.id.vMapa);
      TextView tvComercioDireccion = (TextView) findCachedView(R.id.tvComercioDireccion);
      tienda.bindDireccion(activity, llDireccion, tvDireccionCaption, rlMapa, vMapa, tvComercioDireccion);

    }
  }


  /**
   * Also hides the cashback, comercio, horario and direccion blocks outright, because they need
   * the shop, which only loadData supplies.
   */
  @Override
  protected void initViews(Bundle bundle) {
      Bundle extras = getIntent().getExtras();
      // Gson returns null for a null string, so a missing "oferta" extra leaves oferta null and
      // selects the id path.
      oferta = new Gson().fromJson(extras.getString("oferta",null), Oferta.class);
      campagnaTipo=extras.getString("tipo",null);
      campagnaId=extras.getLong("id",0);
      tiendaId=extras.getLong("tiendaID",0);
      // Without an Oferta, every id must be present. For example, a non-empty type with id 5 but
      // tiendaID 0 (the getLong default when the key is absent) finishes the activity.
      if (oferta==null && (TextUtils.isEmpty(campagnaTipo) || campagnaId==0 || tiendaId==0)){
        finish();
        return;
      }
      // When an Oferta came in, its own type, campaign and shop ids win over any id extras, so
      // loadData requests the same offer.
      if (oferta!=null) {
        campagnaTipo = oferta.getCampagnaTipo();
        campagnaId = oferta.getCampagna();
        tiendaId = oferta.getTienda();
      } else {
        needsBinding=true;
      }
      // Placed after the early return, so an activity that is finishing skips the base setup.
      super.initViews(bundle);

      Oferta current = this.oferta;
      if (current != null) {
        Activity activity = this;
        // A screen opened by ids binds ivShare in onAllLoaded instead.
        ImageView ivShare = (ImageView) findCachedView(R.id.ivShare);
        current.bindShare(activity, ivShare);
      }

      // On the intent path, the photos are bound now; on the id path, the photo block is hidden
      // here and onAllLoaded calls bindFotos once a fetched offer exists.
      if (this.oferta != null){
          Oferta oferta = this.oferta;
        if (oferta != null) {

          Activity activity = this;
          RelativeLayout llFotos = (RelativeLayout) findCachedView(R.id.llFotos);
          ViewPager viewPager = (ViewPager) findCachedView(R.id.pager);
          LinearLayout llButtons = (LinearLayout) findCachedView(R.id.llButtons);
          oferta.bindFotos(activity, llFotos, viewPager, llButtons);

        }
        // Checks visibility after bindFotos. Only a visible photo block gets the page listener,
        // the first page and the first dot highlight.
        if (((RelativeLayout)findCachedView(R.id.llFotos)).getVisibility()==View.VISIBLE) {
          ((ViewPager)findCachedView(R.id.pager)).setOnPageChangeListener(this);
          ((ViewPager)findCachedView(R.id.pager)).setCurrentItem(0);
          onPageSelected(0);
        }
      } else {
        ((RelativeLayout)findCachedView(R.id.llFotos)).setVisibility(View.GONE);
      }

      if (this.oferta != null){
        Oferta oferta = this.oferta;
        if (oferta != null) {

          Context context = this;
          LinearLayout llDescarga = (LinearLayout) findCachedView(R.id.llDescarga);
          TextView tvDownloadCaption = (TextView) findCachedView(R.id.tvDownloadCaption);
          TextView tvDownloadTitle = (TextView) findCachedView(R.id.tvDownloadTitle);
          TextView tvDownloadEuros = (TextView) findCachedView(R.id.tvDownloadEuros);
          Button bDownload = (Button) findCachedView(R.id.bDownload);
          oferta.bindDescarga(context, llDescarga, tvDownloadCaption, tvDownloadTitle, tvDownloadEuros, bDownload);

        }
      } else {
        ((LinearLayout)findCachedView(R.id.llDescarga)).setVisibility(View.GONE);
      }

      if (this.oferta != null){
        Oferta oferta = this.oferta;
        if (oferta != null) {

          Context context = this;
          LinearLayout llCompra = (LinearLayout) findCachedView(R.id.llCompra);
          TextView tvBuyCaption = (TextView) findCachedView(R.id.tvBuyCaption);
          TextView tvBuyTitle = (TextView) findCachedView(R.id.tvBuyTitle);
          TextView tvBuyEuros = (TextView) findCachedView(R.id.tvBuyEuros);
          Button bBuy = (Button) findCachedView(R.id.bBuy);
          oferta.bindCompra(context, llCompra, tvBuyCaption, tvBuyTitle, tvBuyEuros, bBuy);

        }
      } else {
        ((LinearLayout)findCachedView(R.id.llCompra)).setVisibility(View.GONE);
      }

      ((LinearLayout)findCachedView(R.id.llCashback)).setVisibility(View.GONE);

      if (this.oferta != null){
        Oferta oferta = this.oferta;
        if (oferta != null) {

          Context context = this;
          LinearLayout llOferta = (LinearLayout) findCachedView(R.id.llOferta);
          TextView tvOfertaCaption = (TextView) findCachedView(R.id.tvOfertaCaption);
          TextView tvOfertaDescriptionCaption = (TextView) findCachedView(R.id.tvOfertaDescriptionCaption);
          HtmlTextView tvOfertaDescription = (HtmlTextView) findCachedView(R.id.tvOfertaDescription);
          TextView tvOfertaCondicionesCaption = (TextView) findCachedView(R.id.tvOfertaCondicionesCaption);
          HtmlTextView tvOfertaCondiciones = (HtmlTextView) findCachedView(R.id.tvOfertaCondiciones);
          oferta.bindOferta(context, llOferta, tvOfertaCaption, tvOfertaDescriptionCaption, tvOfertaDescription, tvOfertaCondicionesCaption, tvOfertaCondiciones);

        }
      } else {
        ((LinearLayout)findCachedView(R.id.llOferta)).setVisibility(View.GONE);
      }

      ((LinearLayout)findCachedView(R.id.llComercio)).setVisibility(View.GONE);

      ((LinearLayout)findCachedView(R.id.llHorario)).setVisibility(View.GONE);

      ((LinearLayout)findCachedView(R.id.llDireccion)).setVisibility(View.GONE);
  }

  @Override
  public void loadData(boolean refresh) {
    // The offer and shop requests run independently. Each success stores its result and counts one
    // processed item. Each failure passes the Throwable's message, which may be null, to
    // onItemLoaded. The refresh flag is not read.
    disposables.add(new RequestsManager().getOferta(
            new GetOfertaPet(String.valueOf(campagnaId),
                    campagnaTipo,
                    String.valueOf(tiendaId)
            ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GetOfertaRes>() {
              @Override
              public final void accept(GetOfertaRes getOfertaRes) {
                // Runs on the main thread because of observeOn. It stores the offer before
                // onItemLoaded(null) counts it, so onAllLoaded can see it.
                setOferta(OfertaActivity.this, getOfertaRes.getOferta());
                onItemLoaded(null);
              }
            }, new Consumer<Throwable>() {
              @Override
              public final void accept(Throwable throwable) {
                onItemLoaded(throwable.getMessage());
              }
            })
    );
    // The shop request needs only tiendaId. It runs at the same time as the offer request, and
    // either one may finish first.
    disposables.add(new RequestsManager().getTienda(
            new GetTiendaPet(String.valueOf(tiendaId)
            ))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GetTiendaRes>() {
              @Override
              public final void accept(GetTiendaRes getTiendaRes) {
                // Stores the shop the same way; the shop sections read it in onAllLoaded.
                setTienda(OfertaActivity.this, getTiendaRes.getTienda());
                onItemLoaded(null);
              }
            }, new Consumer<Throwable>() {
              @Override
              public final void accept(Throwable throwable) {
                onItemLoaded(throwable.getMessage());
              }
            })
    );
  }

  // Highlights the indicator dot of the selected photo
  @Override
  public void onPageSelected(int position) {
    LinearLayout llButtons = (LinearLayout)findCachedView(R.id.llButtons);

    // Each child of llButtons is one dot. For example, with 3 dots and position 1, child 1 gets
    // circle_white and children 0 and 2 get circle_white_trans; a position of 3 or more highlights
    // none.
    int count = llButtons.getChildCount();
    for (int c = 0; c < count; c++) {
      llButtons.getChildAt(c).setBackgroundResource((c == position)?R.drawable.circle_white:R.drawable.circle_white_trans);
    }
  }




  /**
   * Static setters used by the response consumers; each replaces the field, and nothing is bound
   * until onAllLoaded runs.
   */
  public static final void setOferta(OfertaActivity activity, Oferta oferta) {
    activity.oferta = oferta;
  }

  public static final void setTienda(OfertaActivity activity, Tienda tienda) {
    activity.tienda = tienda;
  }

  /*
   * The two kinds of intent initViews accepts. The extra keys here must match the ones read
   * there.
   */

  public static Intent newIntent(Context activity, Oferta oferta) {
    Intent intent=new Intent(activity, OfertaActivity.class);
    // The Oferta travels as a Gson JSON string, which initViews reads back with Gson.fromJson into
    // the oferta field.
    intent.putExtra("oferta",new Gson().toJson(oferta));
    return intent;
  }

  /**
   * The ids travel as long extras. initViews reads them with a default of 0 and finishes when the
   * type is empty or either id is 0.
   */
  public static Intent newIntent(Activity activity, String tipo, long id, long tiendaId) {
    Intent intent=new Intent(activity, OfertaActivity.class);
    intent.putExtra("tipo", tipo);
    intent.putExtra("id", id);
    intent.putExtra("tiendaID", tiendaId);
    return intent;
  }
}
