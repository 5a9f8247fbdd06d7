// Stand-in for the IronSource SDK (not served by the registries): only the members the app calls.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int _errorCode;
    private final String _errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        _errorCode = errorCode;
        _errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + _errorCode + ", errorMessage:" + _errorMessage;
    }
}
