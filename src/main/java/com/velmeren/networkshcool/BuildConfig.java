package com.velmeren.networkshcool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velmeren.hoon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hoon";
  public static final int VERSION_CODE = 169;
  public static final String VERSION_NAME = "2.24.12";

  // Custom Field Defined
  public static final String company_id = "YOUR_COMPANY_ID";
  public static final String company_domain = "YOUR_COMPANY_DOMAIN";
  public static final String home_ext_url = "";
  public static final boolean is_show_email_verify = false;
  public static final boolean is_show_qr_code_notify = false;
  public static final boolean is_show_ai = true;
  public static final String user_agreement_company = "25hoon";
  public static final String user_agreement_custom_ext = "";
  public static final boolean is_google_channel = false;
}
