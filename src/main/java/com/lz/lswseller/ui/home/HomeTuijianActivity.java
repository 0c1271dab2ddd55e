/*
 * An empty class that declares no fields, methods or supertype.
 */
package com.lz.lswseller.ui.home;

public class HomeTuijianActivity {
}
