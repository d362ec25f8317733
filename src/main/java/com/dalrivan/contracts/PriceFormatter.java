/*
 * Formats nullable Float values as euro or percent text. Null gives a zero, whole values show no
 * decimals, and values with a fractional part show two decimals for euros or one for percents.
 */
package com.dalrivan.contracts;

public final class PriceFormatter {

	private PriceFormatter() {
	}

	public static String formatEuro(Float value) {
		String format;

		if (value == null) {
			format = String.format("0€", new Object[0]);
		} else {
			// For example, 3.5 gives 3.50€ and 3.0 gives 3€; the decimal separator follows the
			// default locale.
			if (value.floatValue() - ((int) value.floatValue()) > 0) {
				format = String.format("%.2f€", new Object[]{value});
			} else {
				format = String.format("%.0f€", new Object[]{value});
			}
		}
		return format;
	}

	public static String formatPercent(Float value) {
		String format;
		if (value == null) {
			format = String.format("0%%", new Object[0]);
		} else {
			if (value.floatValue() - ((int) value.floatValue()) > 0) {
				format = String.format("%.1f%%", new Object[]{value});
			} else {
				format = String.format("%.0f%%", new Object[]{value});
			}
		}
		return format;
	}
}
