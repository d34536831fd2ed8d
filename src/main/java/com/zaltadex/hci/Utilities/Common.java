/*
 * Holds app-wide values as public static fields: two mutable strings, four int codes, public
 * information page links, server addresses, two fixed identifier strings, a palette of colour
 * strings and three JSON array literals. The socket address and the REST base URL are each picked
 * once, when the class is first loaded, from a JVM system property, with the live address as the
 * fallback. No field is final, so any code may reassign one, and the change is seen by every other
 * reader for the rest of the process.
 */
package com.zaltadex.hci.Utilities;

public class Common {

    /**
     * Both start empty and hold whatever value was last assigned by other code during this
     * process.
     */
    public static String covidtest = "",covidvaccine="";
    /**
     * The four codes are all different, so code comparing a result against them can tell them
     * apart; each also fits in 16 bits.
     */
    public static int GPSPermissionCode = 198;
    public static int ScannerCode = 2256;
    public static int SearchCenterCode = 3134;
    public static int VacineUpdate = 23455;
    /**
     * Links to public information pages, held as plain strings.
     */
    public static String SorceUrl = "https://www.cdc.gov/coronavirus/2019-ncov/symptoms-testing/symptoms.html?CDC_AA_refVal=https%3A%2F%2Fwww.cdc.gov%2Fcoronavirus%2F2019-ncov%2Fabout%2Fsymptoms.html";
    public static String SourceVacineUrl = "https://www.cdc.gov/coronavirus/2019-ncov/vaccines/expect/after.html";
    public static String SorceUrlN = "https://www.cdc.gov/flu/professionals/acip/";

    public static String SorceCovidUrl = "https://www.cdc.gov/clia/LabSearch.html#";


    /**
     * Alternative socket server addresses; only socketIP_PORTLive is used as a default below.
     */
    public static String socketIP_PORTLive = "http://203.0.113.10:2020";
    public static String socketIP_PORT_dev = "http://203.0.113.11:2020";
    public static String socketIP_PORT_local = "http://192.168.18.195:2020";
    public static String socketIP_PORT_prev = "http://203.0.113.12:2020";
    /**
     * Read once during static initialisation; with the property "hci.socketUrl" unset the value
     * equals socketIP_PORTLive. Java runs static initialisers in source order, so moving this
     * above socketIP_PORTLive would make the fallback null at that moment.
     */
    public static String socketIP_PORT = System.getProperty("hci.socketUrl", socketIP_PORTLive);



    /**
     * Fixed identifier strings; a sender and a receiver using them must agree on these exact
     * values.
     */
    public static String SERVICE_RESULT = "com.service.result";
    public static String SERVICE_MESSAGE = "com.service.message";


    /**
     * Each base URL ends with a slash, so relative paths can be appended directly.
     */
    public static String baseUrl_Dev = "https://dev.backend.example/";
    public static String baseUrl_Staging = "https://staging.backend.example/";
    public static String baseUrl_Live = "https://live.backend.example/";
    public static String baseUrl_Local = "http://172.16.1.28/hci/";
    /**
     * Same pattern as socketIP_PORT, using the property "hci.baseUrl" and falling back to
     * baseUrl_Live; it also depends on baseUrl_Live being declared above it.
     */
    public static String baseUrl = System.getProperty("hci.baseUrl", baseUrl_Live);


    /**
     * Fifteen "#RRGGBB" strings, so valid indexes run from 0 to 14; a caller indexing by position
     * must keep it in range, for example by taking it modulo listcolor.length.
     */
    public static String[] listcolor = new String[]{"#9DBEF5", "#B0F5D3", "#DDF5B0", "#F5EFB0", "#F5DCB0"
            , "#F5C2B0", "#B0B5F5", "#C5B0F5", "#F5B0EF", "#B0D8F5", "#B0F5BE", "#B0E6F5", "#B0F5C0", "#FFD45E", "#BCE3DE"};

    /**
     * JSON array of three user objects with identical keys; most address fields are null and
     * "roles" is an empty array, so a parser mapping this text must accept null strings and empty
     * lists.
     */
    public static String AddedUserListResponse = "[\n" +
            "    {\n" +
            "        \"avatar\": null,\n" +
            "        \"city\": null,\n" +
            "        \"country\": \"US\",\n" +
            "        \"county\": null,\n" +
            "        \"dob\": \"2020-10-01\",\n" +
            "        \"email\": \"user1@example.com \",\n" +
            "        \"first_name\": \"Alex\",\n" +
            "        \"id\": 487,\n" +
            "        \"last_name\": \"Sample\",\n" +
            "        \"phone_number\": \"+1 (555) 010-0001\",\n" +
            "        \"postal\": null,\n" +
            "        \"relationReason\": \"### - ## - ####\",\n" +
            "        \"roles\": [],\n" +
            "        \"ssn\": \"### - ## - ####\",\n" +
            "        \"state\": null,\n" +
            "        \"street1\": null,\n" +
            "        \"street2\": null,\n" +
            "        \"username\": null\n" +
            "    },\n" +
            "    {\n" +
            "        \"avatar\": null,\n" +
            "        \"city\": null,\n" +
            "        \"country\": \"US\",\n" +
            "        \"county\": null,\n" +
            "        \"dob\": \"2020-10-01\",\n" +
            "        \"email\": \"user2@example.com \",\n" +
            "        \"first_name\": \"Jamie\",\n" +
            "        \"id\": 491,\n" +
            "        \"last_name\": \"Tester\",\n" +
            "        \"phone_number\": \"+1 (555) 010-0002\",\n" +
            "        \"postal\": null,\n" +
            "        \"relationReason\": \"### - ## - ####\",\n" +
            "        \"roles\": [],\n" +
            "        \"ssn\": \"### - ## - ####\",\n" +
            "        \"state\": null,\n" +
            "        \"street1\": null,\n" +
            "        \"street2\": null,\n" +
            "        \"username\": null\n" +
            "    },\n" +
            "    {\n" +
            "        \"avatar\": null,\n" +
            "        \"city\": null,\n" +
            "        \"country\": \"US\",\n" +
            "        \"county\": null,\n" +
            "        \"dob\": \"2020-10-22\",\n" +
            "        \"email\": \"user3@example.com\",\n" +
            "        \"first_name\": \"Casey\",\n" +
            "        \"id\": 464,\n" +
            "        \"last_name\": \"Demo\",\n" +
            "        \"phone_number\": \"+1 (555) 010-0003\",\n" +
            "        \"postal\": null,\n" +
            "        \"relationReason\": \"Minor\",\n" +
            "        \"roles\": [],\n" +
            "        \"ssn\": \"### - ## - ####\",\n" +
            "        \"state\": null,\n" +
            "        \"street1\": null,\n" +
            "        \"street2\": null,\n" +
            "        \"username\": null\n" +
            "    }\n" +
            "]";


    /**
     * JSON array of seven notification objects ordered by id from 13 down to 7, with the newest
     * postdate first. The Java escape \\n puts a backslash and n into the text, which a JSON
     * parser turns into a real newline; the entry with id 8 has a null "text".
     */
    public static String notificationResponse = "[\n" +
            "    {\n" +
            "        \"id\": 13,\n" +
            "        \"postdate\": \"2020-11-16T13:47:57.227553+00:00\",\n" +
            "        \"postername\": \"Business 2\",\n" +
            "        \"text\": \"We need everyone at Examplecorp to use PCI\",\n" +
            "        \"title\": \"Sample of HR Function\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\": 12,\n" +
            "        \"postdate\": \"2020-11-11T15:28:17.520387+00:00\",\n" +
            "        \"postername\": \"Business 2\",\n" +
            "        \"text\": \"We now are Displaying Vaccine Results\",\n" +
            "        \"title\": \"New Feature\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\": 11,\n" +
            "        \"postdate\": \"2020-11-02T02:59:09.719041+00:00\",\n" +
            "        \"postername\": \"Business 2\",\n" +
            "        \"text\": \"Content\",\n" +
            "        \"title\": \"Title\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\": 10,\n" +
            "        \"postdate\": \"2020-09-29T00:29:27.474642+00:00\",\n" +
            "        \"postername\": \"Business 1\",\n" +
            "        \"text\": \"Wear a Mask only in OR\",\n" +
            "        \"title\": \"Latest Protocol for Lakeside Clinic\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\": 9,\n" +
            "        \"postdate\": \"2020-09-27T11:00:31.347098+00:00\",\n" +
            "        \"postername\": \"Business 2\",\n" +
            "        \"text\": \"This is multi line notification\\nThis is multi line notification\\nThis is multi line notification\\n\",\n" +
            "        \"title\": \"New Multiline\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\": 8,\n" +
            "        \"postdate\": \"2020-09-27T08:18:04.861682+00:00\",\n" +
            "        \"postername\": \"Business 2\",\n" +
            "        \"text\": null,\n" +
            "        \"title\": \"Change sort order\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\": 7,\n" +
            "        \"postdate\": \"2020-09-26T13:40:05.719551+00:00\",\n" +
            "        \"postername\": \"Business 1\",\n" +
            "        \"text\": \"We are testing the newest features of the PCI Consoles.\",\n" +
            "        \"title\": \"New Function in Consoles\"\n" +
            "    }\n" +
            "]";


    /**
     * JSON array of two facility objects; the text fields are empty strings rather than null, and
     * only latitude and longitude carry numeric values.
     */
    public static String testResponse = "[\n" +
            "    {\n" +
            "        \"city\": \"\",\n" +
            "        \"country\": \"\",\n" +
            "        \"county\": \"\",\n" +
            "        \"description\": \"\",\n" +
            "        \"email\": \"\",\n" +
            "        \"id\": 5,\n" +
            "        \"latitude\": 40.72546,\n" +
            "        \"longitude\": -74.9982,\n" +
            "        \"name\": \"Test Facility 2\",\n" +
            "        \"phone_number\": \"\",\n" +
            "        \"postal\": \"\",\n" +
            "        \"state\": \"\",\n" +
            "        \"street1\": \"\",\n" +
            "        \"street2\": \"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"city\": \"\",\n" +
            "        \"country\": \"\",\n" +
            "        \"county\": \"\",\n" +
            "        \"description\": \"\",\n" +
            "        \"email\": \"\",\n" +
            "        \"id\": 4,\n" +
            "        \"latitude\": 40.7254629,\n" +
            "        \"longitude\": -73.9982573,\n" +
            "        \"name\": \"Test Facility 1\",\n" +
            "        \"phone_number\": \"\",\n" +
            "        \"postal\": \"\",\n" +
            "        \"state\": \"\",\n" +
            "        \"street1\": \"\",\n" +
            "        \"street2\": \"\"\n" +
            "    }\n" +
            "]";

}
