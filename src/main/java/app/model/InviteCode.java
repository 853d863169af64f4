/*
 * Pairs an invite code string with its numeric invite id, read from or written to the keys code
 * and invite_id.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteCode {

    @SerializedName ( "code" )
    @Expose
    private String code = SyratixConstants.ERROR_STRING;

    @SerializedName ( "invite_id" )
    @Expose
    private int inviteId = -1;

    public InviteCode() {
    }

    public String getCode () {
        return code;
    }

    public int getInviteId () {
        return inviteId;
    }

    public void setCode ( final String code ) {
        this.code = code;
    }

    public void setInviteId ( final int inviteId ) {
        this.inviteId = inviteId;
    }

    @Override
    public String toString() {
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString ( this );
    }

}
