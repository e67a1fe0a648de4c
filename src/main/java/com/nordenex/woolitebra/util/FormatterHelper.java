/*
 * Converts between Double values and text. Display formatting uses the device locale, calculation
 * formatting uses US separators, and parsing reads locale-formatted text back into a Double.
 */
package com.nordenex.woolitebra.util;

import com.nordenex.woolitebra.framework.Logger;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class FormatterHelper {

	/**
	 * Always shows exactly fractionDigits decimals, rounding half up, with grouping and separators
	 * from the device locale.
	 */
	public static String formatToShow(Double value, int fractionDigits){
		NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
		formatter.setMaximumFractionDigits(fractionDigits);
		formatter.setMinimumFractionDigits(fractionDigits);
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		
		return formatter.format(value);
	}
	
	/**
	 * Uses US separators and keeps grouping, so formatToCalc(1234.5, 2) gives "1,234.50".
	 */
	public static String formatToCalc(Double value, int fractionDigits){
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
		formatter.setMaximumFractionDigits(fractionDigits);
		formatter.setMinimumFractionDigits(fractionDigits);
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		
		return formatter.format(value);
	}
	
	/**
	 * Parses with the default locale, which matches text from formatToShow. On a ParseException it
	 * logs the error and returns null rather than zero.
	 */
	public static Double formatToCalc(String number){
		NumberFormat format = NumberFormat.getInstance(Locale.getDefault());   
		 Number value = null;
		try {
			value = format.parse(number);
		} catch (ParseException e) {
			Logger.e("FormatterHelper", e);
		}
		return value != null ? value.doubleValue() : null;
	}
	

	
}
