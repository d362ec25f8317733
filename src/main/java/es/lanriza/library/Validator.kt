/*
 * Checks check-letter identity codes, passwords and email addresses using only string and regex
 * tests. Apart from the nifLetters table, the methods share no state. isValidNie reuses isValidNif
 * after rewriting the prefix. In the NIF and CIF checks, any parse error is caught and turned into
 * false.
 */
package es.lanriza.library

import android.text.TextUtils

object Validator {

    /**
     * The NIF number modulo 23 indexes into these 23 letters, so their order must not change.
     */
    private val nifLetters = "TRWAGMYFPDXBNJZSQVHLCKE"

    /**
     * Returns 1 if every enabled rule passes, otherwise the code of the first failing rule in this
     * order: empty, length, digit, lower, upper, symbol; e.g. "abc" with minLength 8 and
     * requireDigit gives -2, not -3.
     */
    fun checkPassword(
        password: String,
        minLength: Int,
        requireDigit: Boolean,
        requireLower: Boolean,
        requireUpper: Boolean,
        requireSymbol: Boolean
    ): Int {

        if (TextUtils.isEmpty(password)) return -1

        if (password.length < minLength) return -2

        if (requireDigit && !password.matches(".*\\d.*".toRegex())) return -3

        if (requireLower && !password.matches(".*[a-z].*".toRegex())) return -4

        if (requireUpper && !password.matches(".*[A-Z].*".toRegex())) return -5

        if (requireSymbol && !password.matches(".*[!”#$%&’()*+,./;:=?_@>-].*".toRegex())) return -6

        return 1
    }


    fun isValidNif(nif:String): Boolean {
        return try {
            var nifString = nif.uppercase()
            val nifPattern = "[0-9]{8}[$nifLetters]"
            var result = false
            if(nifString.matches(nifPattern.toRegex())) {
                // Eight digits always fit in an Int, and the remainder picks the expected letter:
                // 12345678 % 23 = 14, which is Z, so 12345678Z passes.
                val nifNumber = nifString.substring(0, 8).toInt()
                result = nifLetters[nifNumber % 23] == nifString[8]
            }
            result
        }
        catch (_:Exception) {
            false
        }
    }

    // Algoritmo CIF
    fun isValidCif(cif:String): Boolean {
        return try {

            // Strips spaces and control characters at both ends before the length check.
            val cadena = cif.trim { it <= ' ' }

            if (cadena.length != 9 || cadena.matches("[^A-Za-z0-9]".toRegex()))
                return false

            val cadenaMayusculas = cadena.uppercase()
            val letra = cadenaMayusculas.substring(0, 1)
            val ultimo = cadenaMayusculas.substring(8, 9)

            // Primer caracter debe ser letra.
            if (!"ABCDEFGHJKLMNPQRSUVW".contains(letra))
                return false

            // Calcula suma A
            var A = 0
            // A adds the digits at indexes 2, 4 and 6; a non-digit there throws and the catch
            // returns false.
            A += cadenaMayusculas.substring(2, 3).toInt() + cadenaMayusculas.substring(4, 5).toInt() + cadenaMayusculas.substring(6, 7).toInt()

            //Calcula suma B
            var B = 0
            // B doubles the digits at indexes 1, 3, 5 and 7 and adds the digits of each product,
            // e.g. 7 doubles to 14 and contributes 1 + 4 = 5.
            for (i in 1..7 step 2) {
                val temp = cadenaMayusculas.substring(i, i + 1).toInt() * 2
                if (temp < 10) {
                    B += temp
                }
                else {
                    B += temp.toString().substring(0, 1).toInt() + temp.toString().substring(1, 2).toInt()
                }
            }

            // Obtiene el dígito de control
            var control = (10 - ((A + B) % 10)) % 10

            // Si la letra inicial no es KLMNPQRSW, el último es numérico
            if (!"KLMNPQRSW".contains(letra)) {
                "0123456789".indexOf(ultimo) == control
            } else {
                // Si la letra inicial es KLMNPQRSW, el último es alfabético

                // Convierte el número en letra: 0=J, 1=A, 2=B, 3=C, ...
                control = if (control == 0) 10 else control
                // Maps control values 1 to 10 onto ASCII 65 to 74, A to J, so a computed 0 expects
                // J; e.g. A + B = 23 gives control 7 and expects G.
                val controlString = (control + 64).toChar().toString()
                ultimo == controlString
            }
        } catch (_: Exception) {
            false
        }
    }

    // Algoritmo NIE
    fun isValidNie(cadena:String): Boolean {

        val tamanno = cadena.length
        // Only lengths 9 and 11 can pass; any other length, including empty, is false.
        return when(tamanno) {
            0 -> false
            9, 11 -> {
                val letra = cadena.substring(0, 1).uppercase()
                val underscore = if (tamanno == 11) {
                    val underscoreString = cadena.substring(1, 2).uppercase()
                    val ano = cadena.substring(2, 4).uppercase()
                    val nie = cadena.substring(2, 11).uppercase()

                    if (!"KLTXYZ".contains(letra))
                        false
                    else if (!"ABCDEFGHIJKLMN\uFFFDOPQRSTUVWXYZ".contains(underscoreString))
                        false
                    else if (ano == "00") {
                        false
                    }
                    else {
                        isValidNif(nie)
                    }
                }
                else {
                    true
                }
                if (tamanno == 9) {
                    // A 9-character value swaps its leading X, Y or Z for 0, 1 or 2 and is checked
                    // as a NIF, so X1234567L is checked as 01234567L.
                    when (letra) {
                        "X" -> isValidNif("0" + cadena.substring(1, 9).uppercase())
                        "Y" -> isValidNif("1" + cadena.substring(1, 9).uppercase())
                        "Z" -> isValidNif("2" + cadena.substring(1, 9).uppercase())
                        else -> false
                    }
                }
                else {
                    underscore
                }
            }
            else -> false
        }
    }


    fun isValidEmail(email:String): Boolean {
        val emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
        return if (TextUtils.isEmpty(email))
            false
        else
            email.matches(emailPattern.toRegex())
    }
}
