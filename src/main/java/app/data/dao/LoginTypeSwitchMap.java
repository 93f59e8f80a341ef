/*
 * Fills an ordinal-indexed table that maps PHONE, WECHAT and QQ to 1, 2 and 3. If a constant fails
 * to resolve, the NoSuchFieldError is swallowed and that slot stays 0, which matches no case
 * label.
 */
package app.data.dao;

import com.valreno.workwell.data.model.LoginType;

// Ordinal lookup table for switches over LoginType.
public abstract class LoginTypeSwitchMap {
    public static final int[] $SwitchMap$com$valreno$workwell$data$model$LoginType = new int[LoginType.values().length];

    static {
        try {
            $SwitchMap$com$valreno$workwell$data$model$LoginType[LoginType.PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$LoginType[LoginType.WECHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$LoginType[LoginType.QQ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
