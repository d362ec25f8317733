package com.dalrivan

/**
 * Request codes for startActivityForResult and permission requests. All distinct and below 0x10000, the limit for
 * requests made from a support Fragment.
 */
object RequestCodes {
    const val SECTOR_REQUEST_CODE = 100

    @JvmField
    val instance = this

    val galleryRequest = 101
    val cameraRequest = 102
    val cropRequest = 103
    val storagePermissionRequest = 104
    val cameraPermissionRequest = 105
}

/**
 * Request codes of the location permission asked for before the home and shops tabs are shown.
 */
object PermissionRequestCodes {
    fun homeLocationCode() = 201

    fun comerciosLocationCode() = 202
}
