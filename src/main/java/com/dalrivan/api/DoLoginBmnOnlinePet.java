/*
 * Login request built from a session id, a llamada value and a language, and tagged with the
 * action name "doLoginBmnOnline". None of the three values is checked for null, and each can be
 * replaced through its setter after construction.
 */
package com.dalrivan.api;

public final class DoLoginBmnOnlinePet extends Pet {

  private String idsession;

  public final String getIdsession() {
    return this.idsession;
  }

  public final void setIdsession(String idsession) {
    this.idsession = idsession;
  }

  private String llamada;

  public final String getLlamada() {
    return this.llamada;
  }

  public final void setLlamada(String llamada) {
    this.llamada = llamada;
  }

  private String idioma;

  public final String getIdioma() {
    return this.idioma;
  }

  public final void setIdioma(String idioma) {
    this.idioma = idioma;
  }

  public DoLoginBmnOnlinePet(String idsession, String llamada, String idioma) {
    super();

    this.idsession = idsession;
    this.llamada = llamada;
    this.idioma = idioma;

    setAction("doLoginBmnOnline");
  }
}
