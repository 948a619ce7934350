/*
 * Constant keys grouped in a nested holder class, named for the verify and enroll responses of an
 * SDK callback.
 */
package br.com.allavio.gym.tools;

public class StaticsJava
{
    public static class SupremaCallbackKeys
    {
        public static final int CALLBACK_ONVERIFY_KEY_SDK_RESPONSE = 1;
        
        /**
         * Each enroll key's value is the text after the last underscore of its constant name, such
         * as "width" or "imageData".
         */
        public static final String CALLBACK_ONENROLL_KEY_SDK_RESPONSE_bTemplate    = "bTemplate";
        public static final String CALLBACK_ONENROLL_KEY_SDK_RESPONSE_refTemplateSize = "refTemplateSize";
        public static final String CALLBACK_ONENROLL_KEY_SDK_RESPONSE_refTemplateQuality = "refTemplateQuality";
        public static final String CALLBACK_ONENROLL_KEY_SDK_RESPONSE_width = "width";
        public static final String CALLBACK_ONENROLL_KEY_SDK_RESPONSE_height = "height";
        public static final String CALLBACK_ONENROLL_KEY_SDK_RESPONSE_imageData = "imageData";
    }
}
