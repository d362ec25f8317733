/*
 * Adds no fields, so only Res's estado and mensaje are read.
 */
package com.dalrivan.api;

public final class GetUsuarioListasRes extends Res {
}
