/*
 * Integer ids for binding variables. Equal values make aliases one variable: BR.activity, BR.view
 * and the others valued 1 name the same slot as BR.ui, and BR.viewModel the same as BR.vm.
 */
package com.garverix.whisper;

/**
 * Variable ids of the layouts' bindings. The mapper's lookup knows the original names: 0 "_all",
 * 1 "ui" and 2 "vm". The bindings set their variables under the names below, so each name carries
 * the id its binding was built with: the screen or view-owner variables share 1 and the view
 * models share 2.
 */
public class BR {
  public static final int _all = 0;

  public static final int ui = 1;

  public static final int activity = 1;

  public static final int fragment = 1;

  public static final int handler = 1;

  public static final int listener = 1;

  public static final int view = 1;

  public static final int vm = 2;

  public static final int viewModel = 2;
}
