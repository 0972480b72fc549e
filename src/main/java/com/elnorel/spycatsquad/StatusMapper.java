package com.elnorel.spycatsquad;

/** Text of an HTTP status code, for download records. */
public final class StatusMapper {
    private StatusMapper() {
    }

    public static String fromCode(int code) {
        switch (code) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 412: return "Precondition Failed";
            case 416: return "Range Not Satisfiable";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            default: return String.valueOf(code);
        }
    }
}
