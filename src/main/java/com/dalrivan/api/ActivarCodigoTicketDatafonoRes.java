/*
 * Response for that action; adds no fields beyond what Res holds.
 */
package com.dalrivan.api;

public final class ActivarCodigoTicketDatafonoRes extends Res {
}
