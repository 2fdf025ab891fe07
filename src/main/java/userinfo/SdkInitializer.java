package userinfo;

/**
 * What the inventory knows of the user for one ad network: the birth year (0 when unknown), the
 * gender ("m", "f", or anything else when unknown) and the age (null when unknown).
 */
public final class SdkInitializer {
    public final int birthYear;
    public final String gender;
    public final String age;

    public SdkInitializer(int birthYear, String gender, String age) {
        this.birthYear = birthYear;
        this.gender = gender;
        this.age = age;
    }
}
