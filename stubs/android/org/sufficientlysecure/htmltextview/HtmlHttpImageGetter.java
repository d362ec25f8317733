// Stand-in for html-textview's org.sufficientlysecure.htmltextview.HtmlHttpImageGetter (not on Maven
// Central): an Html.ImageGetter for <img src="http..."> that gives an empty placeholder at once,
// downloads the image on a background thread, then sizes the placeholder to the image (scaled down
// to the TextView's width) and lays the text out again. Images that can't be had stay empty.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;
    private final URI baseUri;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this.container = textView;
        this.baseUri = baseUrl == null ? null : URI.create(baseUrl);
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        final String url = resolve(source);
        if (url == null) return placeholder;
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(placeholder, bitmap);
                    }
                });
            }
        }, "HtmlHttpImageGetter");
        loader.setDaemon(true);
        loader.start();
        return placeholder;
    }

    private String resolve(String source) {
        if (source == null) return null;
        try {
            URI uri = baseUri != null ? baseUri.resolve(source) : URI.create(source);
            String scheme = uri.getScheme();
            return "http".equals(scheme) || "https".equals(scheme) ? uri.toString() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void show(UrlDrawable placeholder, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(container.getResources(), bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (available > 0 && width > available) {
            height = Math.round(height * (available / (float) width));
            width = available;
        }
        drawable.setBounds(0, 0, width, height);
        placeholder.drawable = drawable;
        placeholder.setBounds(0, 0, width, height);
        // lay the text out again with the image's size
        container.setText(container.getText());
    }

    /** The placeholder the text holds; it draws the image once it is loaded. */
    static final class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @SuppressWarnings("deprecation")
        UrlDrawable() {
            super();
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
