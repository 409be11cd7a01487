/*
 * Holds shared constants: server script addresses the screens request, folder addresses, and the
 * JSON key under which list responses carry their rows. The committee screens use
 * URL_GET_COMMITTEES, URL_GET_COMMITTEES_DETAILS and TAG_JSON_ARRAY.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

public class Config {
    /**
     * CommitteeMain requests this without parameters, while CommitteeDetails adds a CNo parameter
     * to the details address below.
     */
    public static final String URL_GET_COMMITTEES = "https://www.appvendor.example/php/SSYGJ/GetCOMMITTEES.php";
    public static final String URL_GET_COMMITTEES_DETAILS = "https://www.appvendor.example/php/SSYGJ/GetCOMMITTEESDetails.php";

    public static final String URL_GET_BULLETIN= "https://www.appvendor.example/php/SSYGJ/GetBulletinBoard.php";
    /**
     * Entries ending in a slash name folders rather than scripts.
     */
    public static final String URL_GET_IMG="https://www.appvendor.example/ssygj_gallery/";

    public static final String URL_GET_GALLERY_IMG="https://www.appvendor.example/ssygjimg/ssygjgallery/";
    public static final String URL_GET_GALLERYEVENTS="https://www.appvendor.example/php/SSYGJ/GetGalleryEvents.php";

    public static final String URL_GET_HISTORY_IMG="https://www.appvendor.example/ssygjimg/ssygjhistory/";
    public static final String URL_GET_GYATIHISTORY="https://www.appvendor.example/php/SSYGJ/GetGyatiHistory.php";

    public static final String URL_GET_VASTIPATRAK="https://www.appvendor.example/php/SSYGJ/GetVastiPatrak.php";
    public static final String URL_GET_VASTIPATRAK_DETAILS="https://www.appvendor.example/php/SSYGJ/GetVastiPatrakDetails.php";
    public static final String URL_GET_VASTIPATRAK_IMG="https://www.appvendor.example/ssygjimg/ssygjvastipatrak/";

    public static final String URL_GET_COMMITTEEMEMBER_IMG="https://www.appvendor.example/ssygjimg/ssygjcommitteemember/";

    public static final  String URL_SAVE_UPLOAD_IMG="https://www.appvendor.example/uploadssygjimg.php";
    public static final String URL_GET_PROFILE_DETAILS="https://www.appvendor.example/php/SSYGJ/GetProfileDetails.php";
    public static final String URL_GET_ContactDetails="https://www.appvendor.example/php/SSYGJ/GetGyatiContact.php";
    public static final String URL_SAVE_COMPLAINTS="https://www.appvendor.example/php/SSYGJ/SaveComplaints.php";
    public static final String URL_SAVE_FEEDBACK="https://www.appvendor.example/php/SSYGJ/SaveFeedBack.php";
    public static final String URL_GET_DonatinDetails="https://www.appvendor.example/php/SSYGJ/GetDonationDetails.php";
    /**
     * Key of the array inside each list response; both committee screens read their rows from it,
     * so changing it here breaks both unless the server's responses change too.
     */
    public static final String TAG_JSON_ARRAY="result";
    public static final String URL_GET_SUCHNA="https://www.appvendor.example/php/SSYGJ/GetSuchna.php";
}
