package com.galnevan.namestyle;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
