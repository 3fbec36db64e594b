/*
 * Error wrapper where each error carries a numeric code in extensions, read without parsing
 * message text.
 */
package com.talbetra.edu.model;

import java.util.List;

public class BaseQuestionModel {
    public List<Errors> errors;

    public static class Errors {

        public static class Extensions {
            public int code;
            /**
             * message : Exception while fetching data (/Login/postMrAccountsLogin) : register-code error do
             */
            public String message;
        }

        public Extensions extensions;

        public String message;
    }

    /**
     * Returns null when errors is null or empty, or when the first error lacks extensions.
     */
    public Errors.Extensions getError(){
        if(errors != null && !errors.isEmpty()){
            return errors.get(0).extensions;
        }
        return null;
    }
}
