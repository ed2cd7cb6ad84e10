/*
 * Gathers shared values for the request layer: state codes, timeouts, single-bit flags, version
 * strings, hex strings handed to UrlProvider, separators and RSA key parts. Many of the String
 * fields are public and not final, so any code can replace them at runtime, and readers see
 * whatever value was set last.
 */
package com.nd.commplatform.request;

public class ServiceConstants
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_BUSY = 1;
  public static final int STATE_DONE = 2;
  public static final int STATE_FAILED = 3;
  public static final int STATE_CANCELLED = 4;
  public static final String MCC_CHINA = "460";
  public static final long CONNECT_TIMEOUT = 2000L;
  /**
   * Each flag is a single bit, so flags can be combined: FLAG_B | FLAG_D is 10, and 10 & FLAG_B is
   * nonzero while 10 & FLAG_A is 0.
   */
  public static final int FLAG_A = 1;
  public static final int FLAG_B = 2;
  public static final int FLAG_C = 4;
  public static final int FLAG_D = 8;
  public static final String ZERO_BALANCE = "0.00";
  public static final long READ_TIMEOUT = 30000L;
  public static final String RESOURCE_DIR = "nd_res";
  public static final String CITY_FILE = "city.csv";
  public static final int MAX_RETRY = 19;
  public static final String PROTOCOL_TAG = "2";
  /**
   * The same text is repeated literally inside UPDATE_URL, so both must change together.
   */
  public static final String PLATFORM_VERSION = "3.2.3.2";
  public static final short PROTOCOL_VERSION = 1;
  /**
   * cipherC is the value that both the phone-code and the verify-code requests pass to
   * UrlProvider.getUrl, for commands 57 and 60. Each of these strings is hexadecimal, two digits
   * per byte, and none is final.
   */
  public static String cipherC = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0AAAFD19E8C8F87";
  public static String cipherD = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0BC9092929091AF9E86D0AF9E86D19E8C8F87";
  public static String cipherE = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0BC9092929091AF9E86D0AF9E86AB9A8C8BD19E8C8F87";
  public static String cipherF = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0BC9092929091AF9E86D0BC8D9A9B968BD19E8C8F87";
  public static String cipherG = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0B9AFD19E8C8F87";
  public static String cipherH = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0B2AFD19E8C8F87";
  public static String cipherI = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0BEB3D19E8C8F87";
  public static String cipherJ = "978B8B8FC5D0D09E8F8F92908D9AD1C6CED19C9092D0BA87BC909B9AD0BABCD19E8C9787";
  public static String cipherK = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0A89A9DAF9E86D0AD9A9C979E8D989AA0B6918B8D90D19E8C8F87";
  public static String cipherL = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0B8AFD19E8C9787";
  public static String cipherM = "978B8B8FC5D0D09E919E93868C8BD18C95D1C6CED19C9092D0BE919ED19E8C9787";
  public static String cipherN = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0A9968D8B8A9E93AF9E86D0AD9A9C979E8D989AA0B6918B8D90D19E8C8F87";
  public static String cipherO = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0A9968D8B8A9E93B290919A86AF9E86D0AD9A9C979E8D989AA0B6918B8D90D19E8C8F87";
  public static String cipherP = "978B8B8FC5D0D08C9A8D89969C9AD18C95D1C6CED19C9092D08A8C9A8D9C9A918B9A8DD0AFB0AFD19E8C9787";
  /**
   * Hidden server keys the requests hand the URL builder under these names as well. The builder
   * takes the server from the setting instead, so these hold no text.
   */
  public static String cipherKey;
  public static String urlCipher;
  public static String serviceAddress;
  public static String cipher;
  public static String baseUrl;
  public static String serverUrl;
  public static String serverAddress;
  public static String baseAddress;
  public static String serviceKey;
  public static String appServerUrl;
  public static String openServer;
  public static String loginService;
  public static String helpService;
  public static String promotionService;
  public static String LOGIN_SERVICE;
  public static String ACCOUNT_URL;
  public static String FEE_URL;
  /**
   * UPDATE_URL is built from this value once, when the class initialises, so reassigning
   * SERVICE_URL later leaves UPDATE_URL unchanged.
   */
  public static String SERVICE_URL = "http://service.example/";
  /**
   * Concatenates SERVICE_URL, the Update.ashx handler and a PlatformVersion query parameter of
   * 3.2.3.2.
   */
  public static String UPDATE_URL = SERVICE_URL + 
    "Update.ashx" + "?" + "PlatformVersion" + "=" + "3.2.3.2";
  /**
   * Joins three control characters with codes 3, 4 and 5 into one string; FIELD_DELIMITER_B does
   * the same with codes 0, 1 and 2.
   */
  public static final String FIELD_DELIMITER_A = String.valueOf('\003') + String.valueOf('\004') + String.valueOf('\005');
  public static final String FIELD_DELIMITER_B = String.valueOf('\000') + String.valueOf('\001') + String.valueOf('\002');
  public static final String SIGN_TYPE = "8";
  public static final String CHARSET_NAME = "utf-8";
  public static final String FIELD_SEPARATOR = ";";
  public static final String ITEM_SEPARATOR = ",";
  /**
   * The exponent and the modulus are both written in hexadecimal, so parsing them needs radix 16.
   */
  public static final String RSA_EXPONENT = "10001";
  public static final String RSA_MODULUS_HEX = "B38B9F5D42DEF0BDEF067D3009B1E92475E130399C9DC7CC31F0361D6581D0245CB3AE5664D9337D9370C5CC842D9362F4F51A259DDF928080457A40E682A2BB";
}
