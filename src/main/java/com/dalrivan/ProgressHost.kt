package com.dalrivan

/**
 * A fragment that shows progress the same way as a ProgressView screen.
 */
interface ProgressHost : ProgressView
