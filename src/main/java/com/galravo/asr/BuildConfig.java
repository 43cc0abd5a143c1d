package com.galravo.asr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galravo.asr";
  public static final String BUILD_TYPE = "ergoLifeonlinerelease";
}
