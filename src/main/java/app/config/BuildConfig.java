package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbetra.edu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product_fac";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "2.2.6";
  public static final boolean ENABLE_LOGGING = false;
  public static final int MIN_SDK_LEVEL = 0;
  public static final String CHANNEL = "vivo";
  public static final String FLAVOR_CHANNEL = "product_facVivo";
}
