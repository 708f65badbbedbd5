package ir.pelrotro.wave.PayWebPart.obj_adapter;

import ir.pelrotro.wave.Other.Extra;

/** A plan the user holds, from startAt to expireAt ("yyyy-MM-dd"), as the server's user plans list gives it. */
public class obj_user_Plan {
    public obj_Plan plan;
    public String startAt;
    public String expireAt;

    public String getStartPersianDate() {
        return Extra.Milady2Persian(startAt, true, true, true, true);
    }

    public String getExpirePersianDate() {
        return Extra.Milady2Persian(expireAt, true, true, true, true);
    }
}
