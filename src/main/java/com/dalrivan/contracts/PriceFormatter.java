package com.dalrivan.contracts;

public final class PriceFormatter {

	private PriceFormatter() {
		INSTANCE = this;
	}

	public static PriceFormatter INSTANCE;
	static {
		new PriceFormatter();
	}

	public static String formatEuro(Float value) {
		String format;

		if (value == null) {
			format = String.format("0€", new Object[0]);
		} else {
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

	/**
	 * A cashback amount, in euros as formatEuro writes it.
	 */
	public static String formatCashback(Float value) {
		return formatEuro(value);
	}
}
