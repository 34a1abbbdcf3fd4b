/*
 * Holds the server base URL, read once when the class loads from the "whisper.baseUrl" system
 * property, else the loopback default.
 */
package config;

/**
 * Where the app's server is. The system property "whisper.baseUrl" sets it; the default is this
 * machine's loopback at the port the server stand-in listens on.
 */
public class UrlConfig {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    public static String baseUrl = System.getProperty("whisper.baseUrl", DEFAULT_BASE_URL);
}
