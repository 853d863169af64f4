/*
 * Contact with a name and phone whose equality ignores case and surrounding spaces. Its hashCode
 * folds the same way, so equal contacts hash alike in sets and maps.
 */
package app.model;

public class Contact {

    private String contactName, contactPhone;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Contact))
            return false;
        if (obj == this)
            return true;

        Contact that = (Contact) obj;
        // Both contacts need a non-null name and phone here, since each value is trimmed before
        // the compare.
        boolean result = contactName.trim().equalsIgnoreCase(that.getContactName().trim()) && contactPhone.trim().equalsIgnoreCase(that.getContactPhone().trim());
        return result;

    }

    @Override
    public int hashCode() {
        return 31 * caseInsensitiveHash(contactName) + caseInsensitiveHash(contactPhone);
    }

    private static int caseInsensitiveHash(String s) {
        if (s == null)
            return 0;
        String t = s.trim();
        int h = 0;
        for (int i = 0; i < t.length(); ) {
            int cp = t.codePointAt(i);
            // Upper then lower case folds letters as equalsIgnoreCase does; for "Ab " trimming
            // gives "Ab", and h = 31*97 + 98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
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
