/*
 * Holds build constants for the SweetAlert library as fixed values: a release build without debug
 * and with no flavor.
 */
package sweetalert;

public final class SweetAlertBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.pedant.SweetAlert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.6.2";
}
