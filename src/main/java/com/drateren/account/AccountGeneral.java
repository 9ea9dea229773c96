package com.drateren.account;

public class AccountGeneral {
    /**
     * Account type and name used for the app's account.
     */
    public static final String ACCOUNT_TYPE = "com.drateren.account.sync";
    public static final String ACCOUNT_NAME = "Drateren";

    public static final String AUTHTOKEN_TYPE_FULL_ACCESS = "Full access";
    public static final String AUTHTOKEN_TYPE_FULL_ACCESS_LABEL = "Full access to an Drateren account";

    public static final String AUTHTOKEN_TYPE_READ_ONLY = "Read only";
    public static final String AUTHTOKEN_TYPE_READ_ONLY_LABEL = "Read only access to an Drateren account";

    /**
     * Used to log in against the server.
     */
    public static final ServerAuthenticate sServerAuthenticate = new ServerAuthenticateImpl();
}
