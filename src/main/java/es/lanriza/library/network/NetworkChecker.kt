/*
 * Reports whether the active network is connected, optionally only if it is of a given type, by
 * reading ConnectivityManager's active network info.
 */
package es.lanriza.library.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkChecker {

    @Suppress("DEPRECATION")
    fun isConnected(context: Context, type:Int) : Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo

        return if (activeNetwork != null) {
            // Hay red pero, si se indica, el tipo tiene que coincidir
            if (type == 0) {
                activeNetwork.isConnected
            }
            else {
                // A nonzero type must equal the active network's type constant, while 0 accepts
                // any connected network.
                activeNetwork.isConnected && activeNetwork.type == type
            }
        }
        else {
            // No hay red
            false;
        }
    }}
