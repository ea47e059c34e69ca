package com.app.bayhass1.oppwamobile;

/**
 * What the online payment screen is to charge, set by the order confirmation screen before it
 * opens CustomUIActivity.
 */
public class PaymentData {

	/**
	 * Static, so the values last only as long as the process. They are null until the confirmation
	 * screen sets them.
	 */
	private static String AMOUNT;
	private static String CURRENCY;
	private static String CARD_HOLDER_NAME;

	public static String getAMOUNT() {
		return AMOUNT;
	}

	public static void setAMOUNT(String amount) {
		AMOUNT = amount;
	}

	public static String getCURRENCY() {
		return CURRENCY;
	}

	public static void setCURRENCY(String currency) {
		CURRENCY = currency;
	}

	public static String getCARD_HOLDER_NAME() {
		return CARD_HOLDER_NAME;
	}

	public static void setCARD_HOLDER_NAME(String cardHolderName) {
		CARD_HOLDER_NAME = cardHolderName;
	}
}
