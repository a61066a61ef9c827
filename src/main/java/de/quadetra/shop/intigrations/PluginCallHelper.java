package de.quadetra.shop.intigrations;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

/**
 * Every getter treats a null from the call as a missing parameter. A returned value is therefore
 * never null and can be unboxed straight into the primitive fields of the models.
 */
public class PluginCallHelper {

    /**
     * @param field name of field in object represented by PluginCall
     * @param call PluginCall that represent validable object building
     * @return String field by name
     * @throws ParameterMissing in case the parameter is not in params
     */
    public static String getStringOrThrow(String field, PluginCall call) throws ParameterMissing {
        String value = call.getString(field);
        if (value == null) {
            throw createException(field);
        }
        return value;
    }

    /**
     * @param field name of field in object represented by PluginCall
     * @param call PluginCall that represent validable object building
     * @return Double field by name
     * @throws ParameterMissing in case the parameter is not in params
     */
    public static Double getDoubleOrThrow(String field, PluginCall call) throws ParameterMissing {
        Double value = call.getDouble(field);
        if (value == null) {
            throw createException(field);
        }
        return value;
    }

    /**
     * @param field name of field in object represented by PluginCall
     * @param call PluginCall that represent validable object building
     * @return Integer field by name
     * @throws ParameterMissing in case the parameter is not in params
     */
    public static Integer getIntOrThrow(String field, PluginCall call) throws ParameterMissing {
        // The models unbox this into an int, so the null check is what keeps a missing quantity
        // from becoming a NullPointerException.
        Integer value = call.getInt(field);
        if (value == null) {
            throw createException(field);
        }
        return value;
    }

    /**
     * @param field name of field in object represented by PluginCall
     * @param call PluginCall that represent validable object building
     * @return Boolean field by name
     * @throws ParameterMissing in case the parameter is not in params
     */
    public static Boolean getBooleanOrThrow(String field, PluginCall call) throws ParameterMissing {
        Boolean value = call.getBoolean(field);
        if (value == null) {
            throw createException(field);
        }
        return value;
    }

    /**
     * The message names the field, e.g. Parameter "price" is missing. The plugin passes this text
     * on to call.reject, so the web caller sees it.
     */
    private static ParameterMissing createException(String field) {
        return new ParameterMissing("Parameter \"" + field + "\" is missing");
    }

}
