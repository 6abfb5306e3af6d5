package com.anjlab.android.iab.v3;

/** Stand-in for the library's purchase record: the billing stand-in keeps one per purchase. */
public class PurchaseInfo {

	PurchaseInfo() {
	}
}
