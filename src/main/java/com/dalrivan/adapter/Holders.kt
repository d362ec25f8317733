package com.dalrivan.adapter

/*
 * The names the adapters give their row holders, each the holder class whose bind overload in the
 * models (Item, Oferta, Cashback, Tienda) fits that row.
 */

/** Offer card rows (oferta_item, oferta_tienda_item, buzon_item): Item.bind(OfferViewHolder, Int). */
typealias OfertaHolder = OfferViewHolder

/** Shop cashback rows (cashback_tienda_item): Item.bind(CashbackViewHolder). */
typealias CashbackTiendaHolder = CashbackViewHolder

/** Earned cashback rows (cashback_item): Cashback.bind and Item.bind(CongratulationViewHolder, ...). */
typealias CashbackHolder = CongratulationViewHolder

/** News rows (noticia_item): Item.bind(SectorViewHolder, AppCompatActivity). */
typealias NoticiaHolder = SectorViewHolder

/** Notification rows (notificacion_item): Item.bind(InfoViewHolder, Int). */
typealias NotificacionHolder = InfoViewHolder

/** Shop rows with cashback (TiendaOfertaAdapter): Tienda.bind(ShopViewHolder, Int). */
typealias OfertaTiendaHolder = ShopViewHolder

/** The shops list of MisTiendasActivity. */
internal typealias TiendaHorizontalAdapter = TiendaAdapter
