package app.model;

/**
 * Two contacts are equal when both name and phone match after trimming, ignoring case.
 */
public class Contact {

    private String contactName, contactPhone;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Contact))
            return false;
        if (obj == this)
            return true;

        Contact that = (Contact) obj;
        // Both contacts need a non-null name and phone. A null in either throws
        // NullPointerException here.
        boolean result = contactName.trim().equalsIgnoreCase(that.getContactName().trim()) && contactPhone.trim().equalsIgnoreCase(that.getContactPhone().trim());
        return result;

    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

}
