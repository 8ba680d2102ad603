package com.alvavia.ssolib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvavia.ssolib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";

  // Fields from build type: release
  public static final String PRODUCTION_ORGANIZATION_URL = "https://orgs.vendor.example/api/organizations/v1/";
  public static final String PRODUCTION_SSO_URL = "https://sso.vendor.example/api/sso/v1/";
  public static final String STAGING_ORGANIZATION_URL = "https://orgs-stage.vendor.example/api/organizations/v1/";
  public static final String STAGING_SSO_URL = "https://sso-stage.vendor.example/api/sso/v1/";
  public static final String UBIC_CURRENT_PRIVACY_REVISION = "REV2013-01-18";
  public static final String UBIC_CURRENT_TOS_REVISION = "REV2013-01-18";
}
