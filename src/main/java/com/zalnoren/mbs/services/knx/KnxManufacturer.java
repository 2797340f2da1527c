/*
 * Keeps a fixed catalogue of manufacturers, each a numeric id paired with a display name, in a
 * static int-keyed table. Each public constant below is built during class initialization, and its
 * private constructor checks the table for a clash and then registers the new instance. Callers
 * find entries by number, or by a "M-xxxx" text form that parseManufacturerId turns into the
 * number first. getManufacturers copies the table into a fresh HashMap keyed by Integer. The table
 * field has to be declared above every constant, because static fields initialize in textual order
 * and each constructor writes into the table.
 */
package com.zalnoren.mbs.services.knx;

import com.zalnoren.util.hash.HashIntObjNS;

import java.util.HashMap;

/**
 * The class is final and its only constructors are private, so within this class the set of
 * instances is exactly the static constants below. The duplicate-id check allows at most one
 * instance per id. So an object returned by getManufacturer is the very same object as the
 * matching constant. equals is not overridden, so comparing with == or with equals gives the same
 * answer.
 */
public final class KnxManufacturer {
    /**
     * Shared registry from numeric id to instance, filled only by the private constructor as each
     * constant initializes. It must stay above the constant declarations. Java runs static
     * initializers top to bottom, so if this field came after them, the first constructor would
     * find it still null and class initialization would fail. Every lookup method and
     * getManufacturers read from this one table.
     */
    private static final HashIntObjNS MANUFACTURERS = new HashIntObjNS();

    /** The Manufacturer Id */
    private int id;

    /** Common English Name */
    private String name;

    /** Constructor for defining the manufacturers.
     *  String id must be in format "M-xxxx" where
     *  xxxx is a hexadecimal value specifying the ID.
     */
    private KnxManufacturer(String id, String name) {
        // Turns an id such as "M-00FA" into the int 250 with parseManufacturerId and hands over to
        // the int constructor, so the same duplicate check and registration apply. A malformed
        // string throws from the parser before any field is set or anything is registered.
        this(parseManufacturerId(id), name);
    }

    /**
     * Runs once per constant while the class initializes. It rejects an id that already has a
     * registry entry, then sets the fields, then registers the instance. Since all of this happens
     * in static initializers, a thrown exception surfaces as ExceptionInInitializerError on first
     * use of the class. Later attempts to use the class then fail with NoClassDefFoundError, so
     * one clashing id makes every constant unreachable.
     */
    private KnxManufacturer(int id, String name) {
        // A non-null result from the registry means another constant already took this id. For
        // example, a second constant built with 0x0001 would find SIEMENS and be refused. Only ids
        // must be unique; two constants may share a name.
        if (MANUFACTURERS.get(id) != null) {
            // The message gives the id in decimal, not in the hex form used in the declarations. A
            // clash on 0x00FA would therefore read "Duplicate Manufacturer Id: 250, ..." followed
            // by the offending name.
            throw new IllegalArgumentException("Duplicate Manufacturer Id: " + id + ", " + name);
        }
        // The fields are assigned before the put below. The registry therefore never holds an
        // instance whose id or name is still unset, even though `this` is published from inside
        // the constructor.
        this.id = id;
        // The name is stored exactly as given and is never checked or normalized. getName and
        // toString return it as is.
        this.name = name;
        // Registers this instance under its numeric id. From here on getManufacturer and
        // getManufacturers can reach it, and a later constructor call with the same id will fail
        // the check above.
        MANUFACTURERS.put(id, this);
    }

    /**
     * Get the Id of the Manufacturer.
     * @return The Id of the Manufacturer.
     */
    public int getId() {
        // Returns the numeric id given at construction, as an int. For the constants this is the
        // hex literal in each declaration, so SIEMENS gives 1 and KNX_ASSOCIATION gives 250. Any
        // id that comes from parseManufacturerId lies between 0 and 0xFFFF.
        return this.id;
    }

    /**
     * Get the Name of the Manufacturer.
     * @return The Name of the Manufacturer.
     */
    public String getName() {
        // Returns the display name given at construction, such as "Siemens" for SIEMENS. The name
        // is not a lookup key, and no method here searches by name.
        return this.name;
    }

    /**
     * Builds a readable label from the name followed by the decimal id in parentheses. It is meant
     * for display and logging, and parseManufacturerId cannot read it back.
     */
    public String toString() {
        // The name comes first, so the char '(' is appended as text rather than added as a number.
        // For example, KNX_ASSOCIATION with id 0x00FA renders as "KNX Association(250)" and
        // SIEMENS as "Siemens(1)".
        return name + '(' + id + ')';
    }

    /**
     * Looks up a manufacturer by its numeric id, such as 0x00FA, in the registry filled during
     * class initialization. An id with no constant yields the registry's missing-key result, which
     * the constructor's duplicate check treats as null, so callers should expect null for unknown
     * ids.
     */
    public static KnxManufacturer getManufacturer(int id) {
        // The registry stores plain Objects, so the result is cast back. Only KnxManufacturer
        // instances are ever put in, so the cast cannot fail for a stored entry, and a null result
        // passes through the cast unchanged.
        return (KnxManufacturer) MANUFACTURERS.get(id);
    }

    /**
     * Looks up a manufacturer by the text form "M-xxxx" or "m-xxxx", for example "M-0001" for
     * SIEMENS. A well-formed but unregistered id gives the same result as the int overload. A
     * malformed string throws from parseManufacturerId instead of returning null, so callers must
     * be ready for both outcomes.
     */
    public static KnxManufacturer getManufacturer(String id) {
        // The parse runs first, so any IllegalArgumentException or NumberFormatException escapes
        // before the registry is read.
        return (KnxManufacturer) MANUFACTURERS.get(parseManufacturerId(id));
    }

    /**
     * Converts the text form of a manufacturer id into its int value. The input needs a
     * two-character "M-" or "m-" prefix and exactly four more characters, which are read as
     * hexadecimal. For example, "M-00FA" and "m-00fa" both give 250, and "M-FFFF" gives 65535. A
     * null argument throws NullPointerException at the first startsWith call.
     */
    public static int parseManufacturerId(String id) {
        // Both prefix tests come before the length test, and && stops at the first false. The
        // length of 6 fixes the hex part at four characters, so "M-FA" and "M-000FA" are rejected
        // even though they would parse as numbers. Only the prefix is case-insensitive, and only
        // for M/m.
        if ((id.startsWith("M-") || id.startsWith("m-")) && id.length() == 6) {
            // substring(2) removes the prefix, and radix 16 accepts both upper- and lower-case hex
            // digits. A four-character part that is not valid hex, such as "M-00ZZ", makes
            // parseInt throw NumberFormatException. That is a subclass of
            // IllegalArgumentException, so a caller catching IllegalArgumentException handles this
            // failure and the else branch alike.
            return Integer.parseInt(id.substring(2), 16);
        } else {
            // Reached when the prefix or the length is wrong, for example "X-0001" or "M-1". The
            // offending input is included in the message so the caller can see what was rejected.
            throw new IllegalArgumentException("Invalid Manufacturer String ID: " + id);
        }
    }

    /**
     * Returns a new HashMap from Integer id to KnxManufacturer that holds every registered
     * constant. Each call builds a separate map, so adding or removing entries in it does not
     * touch the registry. The instances inside are the shared constants, though. Keys are boxed
     * Integers, so a caller looks up with the Integer form of the id, for example 250 for KNX
     * Association. The map's iteration order is HashMap order, not id order.
     */
    public static HashMap getManufacturers() {
        // The registry's entry count serves two purposes. It sizes the map below, and it tells the
        // scan how many entries to copy before it can stop.
        int size = MANUFACTURERS.size();
        // With capacity set to the entry count and a load factor of 1.0, HashMap's resize
        // threshold is at least that count. All entries therefore fit without a rehash while the
        // map is being filled.
        HashMap manufacturers = new HashMap(size, 1.0f);
        // The registry's key array is read directly. The loop below does not assume its length
        // equals the entry count, and it checks each slot through get instead of trusting the
        // array contents.
        int[] keys = MANUFACTURERS.keys;
        // Stops at the end of the array or once size entries have been copied, whichever comes
        // first. With 3 registered ids spread over a longer key array, the scan ends as soon as
        // the third is copied and skips the remaining slots.
        for (int i = 0, inserted = 0; i < keys.length && inserted < size; ++i) {
            // Each slot's key is looked up again, so only keys that still map to an instance are
            // copied into the result.
            Object value = MANUFACTURERS.get(keys[i]);
            // A null lookup means the slot holds no registered manufacturer. Such slots are
            // skipped and do not count toward the inserted total, so the loop keeps scanning until
            // it has found size real entries.
            if (value != null) {
                // Boxes the int key as an Integer so it can serve as a HashMap key. Integer
                // equality is by value, so callers can look up with any Integer holding the same
                // id.
                manufacturers.put(new Integer(keys[i]), value);
                // Counts only entries actually copied, which lets the loop condition end the scan
                // early once all size entries are in the result.
                ++inserted;
            }
        }
        // The returned map is a raw HashMap, so callers cast keys to Integer and values to
        // KnxManufacturer. On an empty registry it is simply empty and never null.
        return manufacturers;
    }

    /*******************************************************
     *                    Manufacturers
     ******************************************************/
    /* Manufacturer-ID: 01 (01 hex) */
    public static final KnxManufacturer SIEMENS = new KnxManufacturer(0x0001, "Siemens");
    /* Manufacturer-ID: 02 (02 hex) */
    public static final KnxManufacturer ABB = new KnxManufacturer(0x0002, "ABB");
    /* Manufacturer-ID: 04 (04 hex) */
    public static final KnxManufacturer ALBRECHT_JUNG = new KnxManufacturer(0x0004, "Albrecht Jung");
    /* Manufacturer-ID: 05 (05 hex) */
    public static final KnxManufacturer BTICINO = new KnxManufacturer(0x0005, "Bticino");
    /* Manufacturer-ID: 06 (06 hex) */
    public static final KnxManufacturer BERKER = new KnxManufacturer(0x0006, "Berker");
    /* Manufacturer-ID: 07 (07 hex) */
    public static final KnxManufacturer BUSCH_JAEGER_ELEKTRO = new KnxManufacturer(0x0007, "Busch-Jaeger Elektro");
    /* Manufacturer-ID: 08 (08 hex) */
    public static final KnxManufacturer GIRA_GIERSIEPEN = new KnxManufacturer(0x0008, "GIRA Giersiepen");
    /* Manufacturer-ID: 09 (09 hex) */
    public static final KnxManufacturer HAGER_ELECTRO = new KnxManufacturer(0x0009, "Hager Electro");
    /* Manufacturer-ID: 0a (0A hex) */
    public static final KnxManufacturer INSTA_ELEKTRO = new KnxManufacturer(0x000A, "INSTA ELEKTRO");
    /* Manufacturer-ID: 0b (0B hex) */
    public static final KnxManufacturer LEGRAND_APPAREILLAGE_ELECTRIQUE = new KnxManufacturer(0x000B, "LEGRAND Appareillage electrique");
    /* Manufacturer-ID: 0c (0C hex) */
    public static final KnxManufacturer MERTEN = new KnxManufacturer(0x000C, "Merten");
    /* Manufacturer-ID: 0e (0E hex) */
    public static final KnxManufacturer ABB_SPA_SACE_DIVISION = new KnxManufacturer(0x000E, "ABB SpA - SACE Division");
    /* Manufacturer-ID: 16 (16 hex) */
    public static final KnxManufacturer SIEDLE_AND_SOEHNE = new KnxManufacturer(0x0016, "Siedle & Soehne");
    /* Manufacturer-ID: 18 (18 hex) */
    public static final KnxManufacturer EBERLE = new KnxManufacturer(0x0018, "Eberle");
    /* Manufacturer-ID: 19 (19 hex) */
    public static final KnxManufacturer GEWISS = new KnxManufacturer(0x0019, "GEWISS");
    /* Manufacturer-ID: 1b (1B hex) */
    public static final KnxManufacturer ALBERT_ACKERMANN = new KnxManufacturer(0x001B, "Albert Ackermann");
    /* Manufacturer-ID: 1c (1C hex) */
    public static final KnxManufacturer SCHUPA_GMBH = new KnxManufacturer(0x001C, "Schupa GmbH");
    /* Manufacturer-ID: 1d (1D hex) */
    public static final KnxManufacturer ABB_SCHWEIZ = new KnxManufacturer(0x001D, "ABB SCHWEIZ");
    /* Manufacturer-ID: 1e (1E hex) */
    public static final KnxManufacturer FELLER = new KnxManufacturer(0x001E, "Feller");
    /* Manufacturer-ID: 20 (20 hex) */
    public static final KnxManufacturer DEHN_AND_SOEHNE = new KnxManufacturer(0x0020, "DEHN & SOEHNE");
    /* Manufacturer-ID: 21 (21 hex) */
    public static final KnxManufacturer CRABTREE = new KnxManufacturer(0x0021, "CRABTREE");
    /* Manufacturer-ID: 24 (24 hex) */
    public static final KnxManufacturer PAUL_HOCHKOEPPER = new KnxManufacturer(0x0024, "Paul Hochkoepper");
    /* Manufacturer-ID: 25 (25 hex) */
    public static final KnxManufacturer ALTENBURGER_ELECTRONIC = new KnxManufacturer(0x0025, "Altenburger Electronic");
    /* Manufacturer-ID: 29 (29 hex) */
    public static final KnxManufacturer GRAESSLIN = new KnxManufacturer(0x0029, "Graesslin");
    /* Manufacturer-ID: 2a (2A hex) */
    public static final KnxManufacturer SIMON = new KnxManufacturer(0x002A, "Simon");
    /* Manufacturer-ID: 2c (2C hex) */
    public static final KnxManufacturer VIMAR = new KnxManufacturer(0x002C, "VIMAR");
    /* Manufacturer-ID: 2d (2D hex) */
    public static final KnxManufacturer MOELLER_GEBAEUDEAUTOMATION_KG = new KnxManufacturer(0x002D, "Moeller Gebaeudeautomation KG");
    /* Manufacturer-ID: 2e (2E hex) */
    public static final KnxManufacturer ELTAKO = new KnxManufacturer(0x002E, "Eltako");
    /* Manufacturer-ID: 31 (31 hex) */
    public static final KnxManufacturer BOSCH_SIEMENS_HAUSHALTSGERAETE = new KnxManufacturer(0x0031, "Bosch-Siemens Haushaltsgeraete");
    /* Manufacturer-ID: 34 (34 hex) */
    public static final KnxManufacturer RITTO_GMBHANDCOKG = new KnxManufacturer(0x0034, "RITTO GmbH&Co.KG");
    /* Manufacturer-ID: 35 (35 hex) */
    public static final KnxManufacturer POWER_CONTROLS = new KnxManufacturer(0x0035, "Power Controls");
    /* Manufacturer-ID: 37 (37 hex) */
    public static final KnxManufacturer ZUMTOBEL = new KnxManufacturer(0x0037, "ZUMTOBEL");
    /* Manufacturer-ID: 39 (39 hex) */
    public static final KnxManufacturer PHOENIX_CONTACT = new KnxManufacturer(0x0039, "Phoenix Contact");
    /* Manufacturer-ID: 3d (3D hex) */
    public static final KnxManufacturer WAGO_KONTAKTTECHNIK = new KnxManufacturer(0x003D, "WAGO Kontakttechnik");
    /* Manufacturer-ID: 42 (42 hex) */
    public static final KnxManufacturer WIELAND_ELECTRIC = new KnxManufacturer(0x0042, "Wieland Electric");
    /* Manufacturer-ID: 43 (43 hex) */
    public static final KnxManufacturer HERMANN_KLEINHUIS = new KnxManufacturer(0x0043, "Hermann Kleinhuis");
    /* Manufacturer-ID: 45 (45 hex) */
    public static final KnxManufacturer STIEBEL_ELTRON = new KnxManufacturer(0x0045, "Stiebel Eltron");
    /* Manufacturer-ID: 47 (47 hex) */
    public static final KnxManufacturer TEHALIT = new KnxManufacturer(0x0047, "Tehalit");
    /* Manufacturer-ID: 48 (48 hex) */
    public static final KnxManufacturer THEBEN_AG = new KnxManufacturer(0x0048, "Theben AG");
    /* Manufacturer-ID: 49 (49 hex) */
    public static final KnxManufacturer WILHELM_RUTENBECK = new KnxManufacturer(0x0049, "Wilhelm Rutenbeck");
    /* Manufacturer-ID: 4b (4B hex) */
    public static final KnxManufacturer WINKHAUS = new KnxManufacturer(0x004B, "Winkhaus");
    /* Manufacturer-ID: 4c (4C hex) */
    public static final KnxManufacturer ROBERT_BOSCH = new KnxManufacturer(0x004C, "Robert Bosch");
    /* Manufacturer-ID: 4e (4E hex) */
    public static final KnxManufacturer SOMFY = new KnxManufacturer(0x004E, "Somfy");
    /* Manufacturer-ID: 50 (50 hex) */
    public static final KnxManufacturer WOERTZ = new KnxManufacturer(0x0050, "Woertz");
    /* Manufacturer-ID: 51 (51 hex) */
    public static final KnxManufacturer VIESSMANN_WERKE = new KnxManufacturer(0x0051, "Viessmann Werke");
    /* Manufacturer-ID: 52 (52 hex) */
    public static final KnxManufacturer THEODOR_HEIMEIER_METALLWERK = new KnxManufacturer(0x0052, "Theodor HEIMEIER Metallwerk");
    /* Manufacturer-ID: 53 (53 hex) */
    public static final KnxManufacturer JOH_VAILLANT = new KnxManufacturer(0x0053, "Joh. Vaillant");
    /* Manufacturer-ID: 55 (55 hex) */
    public static final KnxManufacturer AMP_DEUTSCHLAND = new KnxManufacturer(0x0055, "AMP Deutschland");
    /* Manufacturer-ID: 59 (59 hex) */
    public static final KnxManufacturer BUDERUS_HEIZTECHNIK_GMBH = new KnxManufacturer(0x0059, "Buderus Heiztechnik GmbH");
    /* Manufacturer-ID: 5a (5A hex) */
    public static final KnxManufacturer SEF_ECOTEC = new KnxManufacturer(0x005A, "SEF - ECOTEC");
    /* Manufacturer-ID: 5c (5C hex) */
    public static final KnxManufacturer DORMA_GMBH_AND_CO_KG = new KnxManufacturer(0x005C, "DORMA GmbH + Co. KG");
    /* Manufacturer-ID: 5d (5D hex) */
    public static final KnxManufacturer WINDOWMASTER_A_S = new KnxManufacturer(0x005D, "WindowMaster A/S");
    /* Manufacturer-ID: 5e (5E hex) */
    public static final KnxManufacturer WALTHER_WERKE = new KnxManufacturer(0x005E, "Walther Werke");
    /* Manufacturer-ID: 5f (5F hex) */
    public static final KnxManufacturer ORAS = new KnxManufacturer(0x005F, "ORAS");
    /* Manufacturer-ID: 61 (61 hex) */
    public static final KnxManufacturer DAETWYLER = new KnxManufacturer(0x0061, "Daetwyler");
    /* Manufacturer-ID: 62 (62 hex) */
    public static final KnxManufacturer ELECTRAK = new KnxManufacturer(0x0062, "Electrak");
    /* Manufacturer-ID: 63 (63 hex) */
    public static final KnxManufacturer TECHEM = new KnxManufacturer(0x0063, "Techem");
    /* Manufacturer-ID: 64 (64 hex) */
    public static final KnxManufacturer SCHNEIDER_ELECTRIC_INDUSTRIES_SAS = new KnxManufacturer(0x0064, "Schneider Electric Industries SAS");
    /* Manufacturer-ID: 65 (65 hex) */
    public static final KnxManufacturer WHD_WILHELM_HUBER_AND_SOEHNE = new KnxManufacturer(0x0065, "WHD Wilhelm Huber + Soehne");
    /* Manufacturer-ID: 66 (66 hex) */
    public static final KnxManufacturer BISCHOFF_ELEKTRONIK = new KnxManufacturer(0x0066, "Bischoff Elektronik");
    /* Manufacturer-ID: 68 (68 hex) */
    public static final KnxManufacturer JEPAZ = new KnxManufacturer(0x0068, "JEPAZ");
    /* Manufacturer-ID: 69 (69 hex) */
    public static final KnxManufacturer RTS_AUTOMATION = new KnxManufacturer(0x0069, "RTS Automation");
    /* Manufacturer-ID: 6a (6A hex) */
    public static final KnxManufacturer EIBMARKT_GMBH = new KnxManufacturer(0x006A, "EIBMARKT GmbH");
    /* Manufacturer-ID: 6b (6B hex) */
    public static final KnxManufacturer WAREMA_ELECTRONIC_GMBH = new KnxManufacturer(0x006B, "WAREMA electronic GmbH");
    /* Manufacturer-ID: 6c (6C hex) */
    public static final KnxManufacturer EELECTRON = new KnxManufacturer(0x006C, "Eelectron");
    /* Manufacturer-ID: 6d (6D hex) */
    public static final KnxManufacturer BELDEN_WIRE_AND_CABLE_BV = new KnxManufacturer(0x006D, "Belden Wire & Cable B.V.");
    /* Manufacturer-ID: 6e (6E hex) */
    public static final KnxManufacturer BECKER_ANTRIEBE_GMBH = new KnxManufacturer(0x006E, "Becker-Antriebe GmbH");
    /* Manufacturer-ID: 6f (6F hex) */
    public static final KnxManufacturer JSTEHLEANDSOEHNE_GMBH = new KnxManufacturer(0x006F, "J.Stehle+Soehne GmbH");
    /* Manufacturer-ID: 70 (70 hex) */
    public static final KnxManufacturer AGFEO = new KnxManufacturer(0x0070, "AGFEO");
    /* Manufacturer-ID: 71 (71 hex) */
    public static final KnxManufacturer ZENNIO = new KnxManufacturer(0x0071, "Zennio");
    /* Manufacturer-ID: 72 (72 hex) */
    public static final KnxManufacturer TAPKO_TECHNOLOGIES = new KnxManufacturer(0x0072, "TAPKO Technologies");
    /* Manufacturer-ID: 73 (73 hex) */
    public static final KnxManufacturer HDL = new KnxManufacturer(0x0073, "HDL");
    /* Manufacturer-ID: 74 (74 hex) */
    public static final KnxManufacturer UPONOR = new KnxManufacturer(0x0074, "Uponor");
    /* Manufacturer-ID: 75 (75 hex) */
    public static final KnxManufacturer SE_LIGHTMANAGEMENT_AG = new KnxManufacturer(0x0075, "se Lightmanagement AG");
    /* Manufacturer-ID: 76 (76 hex) */
    public static final KnxManufacturer ARCUS_EDS = new KnxManufacturer(0x0076, "Arcus-eds");
    /* Manufacturer-ID: 77 (77 hex) */
    public static final KnxManufacturer INTESIS = new KnxManufacturer(0x0077, "Intesis");
    /* Manufacturer-ID: 78 (78 hex) */
    public static final KnxManufacturer HERHOLDT_CONTROLS_SRL = new KnxManufacturer(0x0078, "Herholdt Controls srl");
    /* Manufacturer-ID: 79 (79 hex) */
    public static final KnxManufacturer ZUBLIN_AG = new KnxManufacturer(0x0079, "Zublin AG");
    /* Manufacturer-ID: 7a (7A hex) */
    public static final KnxManufacturer DURABLE_TECHNOLOGIES = new KnxManufacturer(0x007A, "Durable Technologies");
    /* Manufacturer-ID: 7b (7B hex) */
    public static final KnxManufacturer INNOTEAM = new KnxManufacturer(0x007B, "Innoteam");
    /* Manufacturer-ID: 7c (7C hex) */
    public static final KnxManufacturer ISE_GMBH = new KnxManufacturer(0x007C, "ise GmbH");
    /* Manufacturer-ID: 7d (7D hex) */
    public static final KnxManufacturer TEAM_FOR_TRONICS = new KnxManufacturer(0x007D, "TEAM FOR TRONICS");
    /* Manufacturer-ID: 7e (7E hex) */
    public static final KnxManufacturer CIAT = new KnxManufacturer(0x007E, "CIAT");
    /* Manufacturer-ID: 7f (7F hex) */
    public static final KnxManufacturer REMEHA_BV = new KnxManufacturer(0x007F, "Remeha BV");
    /* Manufacturer-ID: 80 (80 hex) */
    public static final KnxManufacturer ESYLUX = new KnxManufacturer(0x0080, "ESYLUX");
    /* Manufacturer-ID: 81 (81 hex) */
    public static final KnxManufacturer BASALTE = new KnxManufacturer(0x0081, "BASALTE");
    /* Manufacturer-ID: 82 (82 hex) */
    public static final KnxManufacturer VESTAMATIC = new KnxManufacturer(0x0082, "Vestamatic");
    /* Manufacturer-ID: 83 (83 hex) */
    public static final KnxManufacturer MDT_TECHNOLOGIES = new KnxManufacturer(0x0083, "MDT technologies");
    /* Manufacturer-ID: 84 (84 hex) */
    public static final KnxManufacturer WARENDORFER_KUECHEN_GMBH = new KnxManufacturer(0x0084, "Warendorfer Kuechen GmbH");
    /* Manufacturer-ID: 85 (85 hex) */
    public static final KnxManufacturer VIDEO_STAR = new KnxManufacturer(0x0085, "Video-Star");
    /* Manufacturer-ID: 86 (86 hex) */
    public static final KnxManufacturer SITEK = new KnxManufacturer(0x0086, "Sitek");
    /* Manufacturer-ID: 87 (87 hex) */
    public static final KnxManufacturer CONTROLTRONIC = new KnxManufacturer(0x0087, "CONTROLtronic");
    /* Manufacturer-ID: 88 (88 hex) */
    public static final KnxManufacturer FUNCTION_TECHNOLOGY = new KnxManufacturer(0x0088, "function Technology");
    /* Manufacturer-ID: 89 (89 hex) */
    public static final KnxManufacturer AMX = new KnxManufacturer(0x0089, "AMX");
    /* Manufacturer-ID: 8a (8A hex) */
    public static final KnxManufacturer ELDAT = new KnxManufacturer(0x008A, "ELDAT");
    /* Manufacturer-ID: 8b (8B hex) */
    public static final KnxManufacturer VIKO = new KnxManufacturer(0x008B, "VIKO");
    /* Manufacturer-ID: 8c (8C hex) */
    public static final KnxManufacturer PULSE_TECHNOLOGIES = new KnxManufacturer(0x008C, "Pulse Technologies");
    /* Manufacturer-ID: 8d (8D hex) */
    public static final KnxManufacturer CRESTRON = new KnxManufacturer(0x008D, "Crestron");
    /* Manufacturer-ID: 8e (8E hex) */
    public static final KnxManufacturer STEINEL_PROFESSIONAL = new KnxManufacturer(0x008E, "STEINEL professional");
    /* Manufacturer-ID: 8f (8F hex) */
    public static final KnxManufacturer BILTON_LED_LIGHTING = new KnxManufacturer(0x008F, "BILTON LED Lighting");
    /* Manufacturer-ID: 90 (90 hex) */
    public static final KnxManufacturer DENRO_AG = new KnxManufacturer(0x0090, "denro AG");
    /* Manufacturer-ID: 91 (91 hex) */
    public static final KnxManufacturer GEPRO = new KnxManufacturer(0x0091, "GePro");
    /* Manufacturer-ID: 92 (92 hex) */
    public static final KnxManufacturer PREUSSEN_AUTOMATION = new KnxManufacturer(0x0092, "preussen automation");
    /* Manufacturer-ID: 93 (93 hex) */
    public static final KnxManufacturer ZOPPAS_INDUSTRIES = new KnxManufacturer(0x0093, "Zoppas Industries");
    /* Manufacturer-ID: 94 (94 hex) */
    public static final KnxManufacturer MACTECH = new KnxManufacturer(0x0094, "MACTECH");
    /* Manufacturer-ID: 95 (95 hex) */
    public static final KnxManufacturer TECHNO_TREND = new KnxManufacturer(0x0095, "TECHNO-TREND");
    /* Manufacturer-ID: 96 (96 hex) */
    public static final KnxManufacturer FS_CABLES = new KnxManufacturer(0x0096, "FS Cables");
    /* Manufacturer-ID: 97 (97 hex) */
    public static final KnxManufacturer DELTA_DORE = new KnxManufacturer(0x0097, "Delta Dore");
    /* Manufacturer-ID: 98 (98 hex) */
    public static final KnxManufacturer EISSOUND = new KnxManufacturer(0x0098, "Eissound");
    /* Manufacturer-ID: 99 (99 hex) */
    public static final KnxManufacturer CISCO = new KnxManufacturer(0x0099, "Cisco");
    /* Manufacturer-ID: 9a (9A hex) */
    public static final KnxManufacturer DINUY = new KnxManufacturer(0x009A, "Dinuy");
    /* Manufacturer-ID: 9b (9B hex) */
    public static final KnxManufacturer IKNIX = new KnxManufacturer(0x009B, "iKNiX");
    /* Manufacturer-ID: 9c (9C hex) */
    public static final KnxManufacturer RADEMACHER_GERAETE_ELEKTRONIK_GMBH_AND_CO_KG = new KnxManufacturer(0x009C, "Rademacher Geraete-Elektronik GmbH & Co. KG");
    /* Manufacturer-ID: 9d (9D hex) */
    public static final KnxManufacturer EGI_ELECTROACUSTICA_GENERAL_IBERICA = new KnxManufacturer(0x009D, "EGi Electroacustica General Iberica");
    /* Manufacturer-ID: 9e (9E hex) */
    public static final KnxManufacturer INGENIUM = new KnxManufacturer(0x009E, "Ingenium");
    /* Manufacturer-ID: 9f (9F hex) */
    public static final KnxManufacturer ELABNET = new KnxManufacturer(0x009F, "ElabNET");
    /* Manufacturer-ID: a0 (A0 hex) */
    public static final KnxManufacturer BLUCASA_SRL = new KnxManufacturer(0x00A0, "Blucasa s.r.l.");
    /* Manufacturer-ID: a1 (A1 hex) */
    public static final KnxManufacturer HUNTER_DOUGLAS = new KnxManufacturer(0x00A1, "Hunter Douglas");
    /* Manufacturer-ID: a2 (A2 hex) */
    public static final KnxManufacturer APRICUM = new KnxManufacturer(0x00A2, "APRICUM");
    /* Manufacturer-ID: a3 (A3 hex) */
    public static final KnxManufacturer TIANSU_AUTOMATION = new KnxManufacturer(0x00A3, "TIANSU Automation");
    /* Manufacturer-ID: a4 (A4 hex) */
    public static final KnxManufacturer BUBENDORFF = new KnxManufacturer(0x00A4, "Bubendorff");
    /* Manufacturer-ID: a5 (A5 hex) */
    public static final KnxManufacturer MBS_GMBH = new KnxManufacturer(0x00A5, "MBS GmbH");
    /* Manufacturer-ID: a6 (A6 hex) */
    public static final KnxManufacturer ENERTEX_BAYERN_GMBH = new KnxManufacturer(0x00A6, "Enertex Bayern GmbH");
    /* Manufacturer-ID: a7 (A7 hex) */
    public static final KnxManufacturer BMS = new KnxManufacturer(0x00A7, "BMS");
    /* Manufacturer-ID: a8 (A8 hex) */
    public static final KnxManufacturer SINAPSI = new KnxManufacturer(0x00A8, "Sinapsi");
    /* Manufacturer-ID: a9 (A9 hex) */
    public static final KnxManufacturer EMBEDDED_SYSTEMS_SIA = new KnxManufacturer(0x00A9, "Embedded Systems SIA");
    /* Manufacturer-ID: aa (AA hex) */
    public static final KnxManufacturer KNX1 = new KnxManufacturer(0x00AA, "KNX1");
    /* Manufacturer-ID: ab (AB hex) */
    public static final KnxManufacturer TOKKA = new KnxManufacturer(0x00AB, "Tokka");
    /* Manufacturer-ID: ac (AC hex) */
    public static final KnxManufacturer NANOSENSE = new KnxManufacturer(0x00AC, "NanoSense");
    /* Manufacturer-ID: ad (AD hex) */
    public static final KnxManufacturer PEAR_AUTOMATION_GMBH = new KnxManufacturer(0x00AD, "PEAR Automation GmbH");
    /* Manufacturer-ID: ae (AE hex) */
    public static final KnxManufacturer DGA = new KnxManufacturer(0x00AE, "DGA");
    /* Manufacturer-ID: af (AF hex) */
    public static final KnxManufacturer LUTRON = new KnxManufacturer(0x00AF, "Lutron");
    /* Manufacturer-ID: b0 (B0 hex) */
    public static final KnxManufacturer AIRZONE_ALTRA = new KnxManufacturer(0x00B0, "AIRZONE - ALTRA");
    /* Manufacturer-ID: b1 (B1 hex) */
    public static final KnxManufacturer LITHOSS_DESIGN_SWITCHES = new KnxManufacturer(0x00B1, "Lithoss Design Switches");
    /* Manufacturer-ID: b2 (B2 hex) */
    public static final KnxManufacturer THREE_ATEL = new KnxManufacturer(0x00B2, "3ATEL");
    /* Manufacturer-ID: b3 (B3 hex) */
    public static final KnxManufacturer PHILIPS_CONTROLS = new KnxManufacturer(0x00B3, "Philips Controls");
    /* Manufacturer-ID: b4 (B4 hex) */
    public static final KnxManufacturer VELUX_A_S = new KnxManufacturer(0x00B4, "VELUX A/S");
    /* Manufacturer-ID: b5 (B5 hex) */
    public static final KnxManufacturer LOYTEC = new KnxManufacturer(0x00B5, "LOYTEC");
    /* Manufacturer-ID: b6 (B6 hex) */
    public static final KnxManufacturer SBS_SPA = new KnxManufacturer(0x00B6, "SBS S.p.A.");
    /* Manufacturer-ID: b7 (B7 hex) */
    public static final KnxManufacturer SIRLAN_TECHNOLOGIES = new KnxManufacturer(0x00B7, "SIRLAN Technologies");
    /* Manufacturer-ID: b8 (B8 hex) */
    public static final KnxManufacturer BLEU_COMM_AZUR = new KnxManufacturer(0x00B8, "Bleu Comm' Azur");
    /* Manufacturer-ID: b9 (B9 hex) */
    public static final KnxManufacturer IT_GMBH = new KnxManufacturer(0x00B9, "IT GmbH");
    /* Manufacturer-ID: ba (BA hex) */
    public static final KnxManufacturer RENSON = new KnxManufacturer(0x00BA, "RENSON");
    /* Manufacturer-ID: bb (BB hex) */
    public static final KnxManufacturer HEP_GROUP = new KnxManufacturer(0x00BB, "HEP Group");
    /* Manufacturer-ID: bc (BC hex) */
    public static final KnxManufacturer BALMART = new KnxManufacturer(0x00BC, "Balmart");
    /* Manufacturer-ID: bd (BD hex) */
    public static final KnxManufacturer GFS_GMBH = new KnxManufacturer(0x00BD, "GFS GmbH");
    /* Manufacturer-ID: be (BE hex) */
    public static final KnxManufacturer SCHENKER_STOREN_AG = new KnxManufacturer(0x00BE, "Schenker Storen AG");
    /* Manufacturer-ID: bf (BF hex) */
    public static final KnxManufacturer THREE_E_SRL = new KnxManufacturer(0x00BF, "3E s.r.l.");
    /* Manufacturer-ID: c0 (C0 hex) */
    public static final KnxManufacturer NEWRON_SYSTEM = new KnxManufacturer(0x00C0, "Newron System");
    /* Manufacturer-ID: c1 (C1 hex) */
    public static final KnxManufacturer MAINTRONIC = new KnxManufacturer(0x00C1, "maintronic");
    /* Manufacturer-ID: c2 (C2 hex) */
    public static final KnxManufacturer VANTAGE = new KnxManufacturer(0x00C2, "Vantage");
    /* Manufacturer-ID: c3 (C3 hex) */
    public static final KnxManufacturer FORESIS = new KnxManufacturer(0x00C3, "Foresis");
    /* Manufacturer-ID: c4 (C4 hex) */
    public static final KnxManufacturer RESEARCH_AND_PRODUCTION_ASSOCIATION_SEM = new KnxManufacturer(0x00C4, "Research & Production Association SEM");
    /* Manufacturer-ID: c5 (C5 hex) */
    public static final KnxManufacturer WEINZIERL_ENGINEERING_GMBH = new KnxManufacturer(0x00C5, "Weinzierl Engineering GmbH");
    /* Manufacturer-ID: c6 (C6 hex) */
    public static final KnxManufacturer MOEHLENHOFF_WAERMETECHNIK_GMBH = new KnxManufacturer(0x00C6, "Moehlenhoff Waermetechnik GmbH");
    /* Manufacturer-ID: c7 (C7 hex) */
    public static final KnxManufacturer PKC_GROUP_OYJ = new KnxManufacturer(0x00C7, "PKC-GROUP Oyj");
    /* Manufacturer-ID: c8 (C8 hex) */
    public static final KnxManufacturer BEG = new KnxManufacturer(0x00C8, "B.E.G.");
    /* Manufacturer-ID: c9 (C9 hex) */
    public static final KnxManufacturer ELSNER_ELEKTRONIK_GMBH = new KnxManufacturer(0x00C9, "Elsner Elektronik GmbH");
    /* Manufacturer-ID: ca (CA hex) */
    public static final KnxManufacturer SIEMENS_BUILDING_TECHNOLOGIES_HK_CHINA_LTD = new KnxManufacturer(0x00CA, "Siemens Building Technologies (HK/China) Ltd.");
    /* Manufacturer-ID: cc (CC hex) */
    public static final KnxManufacturer EUTRAC = new KnxManufacturer(0x00CC, "Eutrac");
    /* Manufacturer-ID: cd (CD hex) */
    public static final KnxManufacturer GUSTAV_HENSEL_GMBH_AND_CO_KG = new KnxManufacturer(0x00CD, "Gustav Hensel GmbH & Co. KG");
    /* Manufacturer-ID: ce (CE hex) */
    public static final KnxManufacturer GARO_AB = new KnxManufacturer(0x00CE, "GARO AB");
    /* Manufacturer-ID: cf (CF hex) */
    public static final KnxManufacturer WALDMANN_LICHTTECHNIK = new KnxManufacturer(0x00CF, "Waldmann Lichttechnik");
    /* Manufacturer-ID: d0 (D0 hex) */
    public static final KnxManufacturer SCHUECO = new KnxManufacturer(0x00D0, "SCHUECO");
    /* Manufacturer-ID: d1 (D1 hex) */
    public static final KnxManufacturer EMU = new KnxManufacturer(0x00D1, "EMU");
    /* Manufacturer-ID: d2 (D2 hex) */
    public static final KnxManufacturer JNET_SYSTEMS_AG = new KnxManufacturer(0x00D2, "JNet Systems AG");
    /* Manufacturer-ID: d6 (D6 hex) */
    public static final KnxManufacturer OYL_ELECTRONICS = new KnxManufacturer(0x00D6, "O.Y.L. Electronics");
    /* Manufacturer-ID: d7 (D7 hex) */
    public static final KnxManufacturer GALAX_SYSTEM = new KnxManufacturer(0x00D7, "Galax System");
    /* Manufacturer-ID: d8 (D8 hex) */
    public static final KnxManufacturer DISCH = new KnxManufacturer(0x00D8, "Disch");
    /* Manufacturer-ID: d9 (D9 hex) */
    public static final KnxManufacturer AUCOTEAM = new KnxManufacturer(0x00D9, "Aucoteam");
    /* Manufacturer-ID: da (DA hex) */
    public static final KnxManufacturer LUXMATE_CONTROLS = new KnxManufacturer(0x00DA, "Luxmate Controls");
    /* Manufacturer-ID: db (DB hex) */
    public static final KnxManufacturer DANFOSS = new KnxManufacturer(0x00DB, "Danfoss");
    /* Manufacturer-ID: dc (DC hex) */
    public static final KnxManufacturer AST_GMBH = new KnxManufacturer(0x00DC, "AST GmbH");
    /* Manufacturer-ID: de (DE hex) */
    public static final KnxManufacturer WILA_LEUCHTEN = new KnxManufacturer(0x00DE, "WILA Leuchten");
    /* Manufacturer-ID: df (DF hex) */
    public static final KnxManufacturer BANDB_AUTOMATIONS__UND_STEUERUNGSTECHNIK = new KnxManufacturer(0x00DF, "b+b Automations- und Steuerungstechnik");
    /* Manufacturer-ID: e1 (E1 hex) */
    public static final KnxManufacturer LINGG_AND_JANKE = new KnxManufacturer(0x00E1, "Lingg & Janke");
    /* Manufacturer-ID: e3 (E3 hex) */
    public static final KnxManufacturer SAUTER = new KnxManufacturer(0x00E3, "Sauter");
    /* Manufacturer-ID: e4 (E4 hex) */
    public static final KnxManufacturer SIMU = new KnxManufacturer(0x00E4, "SIMU");
    /* Manufacturer-ID: e8 (E8 hex) */
    public static final KnxManufacturer THEBEN_HTS_AG = new KnxManufacturer(0x00E8, "Theben HTS AG");
    /* Manufacturer-ID: e9 (E9 hex) */
    public static final KnxManufacturer AMANN_GMBH = new KnxManufacturer(0x00E9, "Amann GmbH");
    /* Manufacturer-ID: ea (EA hex) */
    public static final KnxManufacturer BERG_ENERGIEKONTROLLSYSTEME_GMBH = new KnxManufacturer(0x00EA, "BERG Energiekontrollsysteme GmbH");
    /* Manufacturer-ID: eb (EB hex) */
    public static final KnxManufacturer HUEPPE_FORM_SONNENSCHUTZSYSTEME_GMBH = new KnxManufacturer(0x00EB, "Hueppe Form Sonnenschutzsysteme GmbH");
    /* Manufacturer-ID: ed (ED hex) */
    public static final KnxManufacturer OVENTROP_KG = new KnxManufacturer(0x00ED, "Oventrop KG");
    /* Manufacturer-ID: ee (EE hex) */
    public static final KnxManufacturer GRIESSER_AG = new KnxManufacturer(0x00EE, "Griesser AG");
    /* Manufacturer-ID: ef (EF hex) */
    public static final KnxManufacturer IPAS_GMBH = new KnxManufacturer(0x00EF, "IPAS GmbH");
    /* Manufacturer-ID: f0 (F0 hex) */
    public static final KnxManufacturer ELERO_GMBH = new KnxManufacturer(0x00F0, "elero GmbH");
    /* Manufacturer-ID: f1 (F1 hex) */
    public static final KnxManufacturer ARDAN_PRODUCTION_AND_INDUSTRIAL_CONTROLS_LTD = new KnxManufacturer(0x00F1, "Ardan Production and Industrial Controls Ltd.");
    /* Manufacturer-ID: f2 (F2 hex) */
    public static final KnxManufacturer METEC_MESSTECHNIK_GMBH = new KnxManufacturer(0x00F2, "Metec Messtechnik GmbH");
    /* Manufacturer-ID: f4 (F4 hex) */
    public static final KnxManufacturer ELKA_ELEKTRONIK_GMBH = new KnxManufacturer(0x00F4, "ELKA-Elektronik GmbH");
    /* Manufacturer-ID: f5 (F5 hex) */
    public static final KnxManufacturer ELEKTROANLAGEN_D_NAGEL = new KnxManufacturer(0x00F5, "ELEKTROANLAGEN D. NAGEL");
    /* Manufacturer-ID: f6 (F6 hex) */
    public static final KnxManufacturer TRIDONIC_BAUELEMENTE_GMBH = new KnxManufacturer(0x00F6, "Tridonic Bauelemente GmbH");
    /* Manufacturer-ID: f8 (F8 hex) */
    public static final KnxManufacturer STENGLER_GESELLSCHAFT = new KnxManufacturer(0x00F8, "Stengler Gesellschaft");
    /* Manufacturer-ID: f9 (F9 hex) */
    public static final KnxManufacturer SCHNEIDER_ELECTRIC_MG = new KnxManufacturer(0x00F9, "Schneider Electric (MG)");
    /* Manufacturer-ID: fa (FA hex) */
    public static final KnxManufacturer KNX_ASSOCIATION = new KnxManufacturer(0x00FA, "KNX Association");
    /* Manufacturer-ID: fc (FC hex) */
    public static final KnxManufacturer HUGO_MUELLER_GMBH_AND_CO_KG = new KnxManufacturer(0x00FC, "Hugo Mueller GmbH & Co KG");
    /* Manufacturer-ID: fd (FD hex) */
    public static final KnxManufacturer SIEMENS_HVAC = new KnxManufacturer(0x00FD, "Siemens HVAC");
    /* Manufacturer-ID: fe (FE hex) */
    public static final KnxManufacturer APT = new KnxManufacturer(0x00FE, "APT");
    /* Manufacturer-ID: 100 (100 hex) */
    public static final KnxManufacturer HIGHDOM = new KnxManufacturer(0x0100, "HighDom");
    /* Manufacturer-ID: 101 (101 hex) */
    public static final KnxManufacturer TOP_SERVICES = new KnxManufacturer(0x0101, "Top Services");
    /* Manufacturer-ID: 102 (102 hex) */
    public static final KnxManufacturer AMBIHOME = new KnxManufacturer(0x0102, "ambiHome");
    /* Manufacturer-ID: 103 (103 hex) */
    public static final KnxManufacturer DATEC_ELECTRONIC_AG = new KnxManufacturer(0x0103, "DATEC electronic AG");
    /* Manufacturer-ID: 104 (104 hex) */
    public static final KnxManufacturer ABUS_SECURITY_CENTER = new KnxManufacturer(0x0104, "ABUS Security-Center");
    /* Manufacturer-ID: 105 (105 hex) */
    public static final KnxManufacturer LITE_PUTER = new KnxManufacturer(0x0105, "Lite-Puter");
    /* Manufacturer-ID: 106 (106 hex) */
    public static final KnxManufacturer TANTRON_ELECTRONIC = new KnxManufacturer(0x0106, "Tantron Electronic");
    /* Manufacturer-ID: 107 (107 hex) */
    public static final KnxManufacturer YOENNET = new KnxManufacturer(0x0107, "Yoennet");
    /* Manufacturer-ID: 108 (108 hex) */
    public static final KnxManufacturer DKX_TECH = new KnxManufacturer(0x0108, "DKX Tech");
    /* Manufacturer-ID: 109 (109 hex) */
    public static final KnxManufacturer VIATRON = new KnxManufacturer(0x0109, "Viatron");
    /* Manufacturer-ID: 10a (10A hex) */
    public static final KnxManufacturer NAUTIBUS = new KnxManufacturer(0x010A, "Nautibus");
    /* Manufacturer-ID: 10c (10C hex) */
    public static final KnxManufacturer LONGCHUANG = new KnxManufacturer(0x010C, "Longchuang");
    /* Manufacturer-ID: 10d (10D hex) */
    public static final KnxManufacturer AIR_ON_AG = new KnxManufacturer(0x010D, "Air-On AG");
    /* Manufacturer-ID: 10e (10E hex) */
    public static final KnxManufacturer IB_COMPANY_GMBH = new KnxManufacturer(0x010E, "ib-company GmbH");
    /* Manufacturer-ID: 10f (10F hex) */
    public static final KnxManufacturer SATION = new KnxManufacturer(0x010F, "SATION");
    /* Manufacturer-ID: 110 (110 hex) */
    public static final KnxManufacturer AGENTILO_GMBH = new KnxManufacturer(0x0110, "Agentilo GmbH");
    /* Manufacturer-ID: 111 (111 hex) */
    public static final KnxManufacturer MAKEL_ELEKTRIK = new KnxManufacturer(0x0111, "Makel Elektrik");
    /* Manufacturer-ID: 112 (112 hex) */
    public static final KnxManufacturer HELIOS_VENTILATOREN = new KnxManufacturer(0x0112, "Helios Ventilatoren");
    /* Manufacturer-ID: 113 (113 hex) */
    public static final KnxManufacturer OTTO_SOLUTIONS_PTE_LTD = new KnxManufacturer(0x0113, "Otto Solutions Pte Ltd");
    /* Manufacturer-ID: 114 (114 hex) */
    public static final KnxManufacturer AIRMASTER = new KnxManufacturer(0x0114, "Airmaster");
    /* Manufacturer-ID: 115 (115 hex) */
    public static final KnxManufacturer HEINEMANN_GMBH = new KnxManufacturer(0x0115, "HEINEMANN GmbH");
    /* Manufacturer-ID: 116 (116 hex) */
    public static final KnxManufacturer LDS = new KnxManufacturer(0x0116, "LDS");
    /* Manufacturer-ID: 117 (117 hex) */
    public static final KnxManufacturer ASIN = new KnxManufacturer(0x0117, "ASIN");
    /* Manufacturer-ID: 118 (118 hex) */
    public static final KnxManufacturer BRIDGES_ELECTRONIC_TECHNOLOGY = new KnxManufacturer(0x0118, "Bridges Electronic Technology");
    /* Manufacturer-ID: 119 (119 hex) */
    public static final KnxManufacturer ARBONIA = new KnxManufacturer(0x0119, "ARBONIA");
    /* Manufacturer-ID: 11a (11A hex) */
    public static final KnxManufacturer KERMI = new KnxManufacturer(0x011A, "KERMI");
    /* Manufacturer-ID: 11b (11B hex) */
    public static final KnxManufacturer PROLUX = new KnxManufacturer(0x011B, "PROLUX");
    /* Manufacturer-ID: 11c (11C hex) */
    public static final KnxManufacturer CLICHOME = new KnxManufacturer(0x011C, "ClicHome");
    /* Manufacturer-ID: 11d (11D hex) */
    public static final KnxManufacturer COMMAX = new KnxManufacturer(0x011D, "COMMAX");
    /* Manufacturer-ID: 11e (11E hex) */
    public static final KnxManufacturer EAE = new KnxManufacturer(0x011E, "EAE");
    /* Manufacturer-ID: 11f (11F hex) */
    public static final KnxManufacturer TENSE_SWITCHES = new KnxManufacturer(0x011F, "Tense Switches");
    /* Manufacturer-ID: 120 (120 hex) */
    public static final KnxManufacturer SEYOUNG_ELECTRONICS = new KnxManufacturer(0x0120, "Seyoung Electronics");
    /* Manufacturer-ID: 121 (121 hex) */
    public static final KnxManufacturer LIFEDOMUS = new KnxManufacturer(0x0121, "Lifedomus");
    /* Manufacturer-ID: 122 (122 hex) */
    public static final KnxManufacturer EUROTRONIC_TECHNOLOGY_GMBH = new KnxManufacturer(0x0122, "EUROtronic Technology GmbH");
    /* Manufacturer-ID: 123 (123 hex) */
    public static final KnxManufacturer TCI = new KnxManufacturer(0x0123, "tci");
    /* Manufacturer-ID: 124 (124 hex) */
    public static final KnxManufacturer RISHUN_ELECTRONIC = new KnxManufacturer(0x0124, "Rishun Electronic");
    /* Manufacturer-ID: 125 (125 hex) */
    public static final KnxManufacturer ZIPATO = new KnxManufacturer(0x0125, "Zipato");
    /* Manufacturer-ID: 126 (126 hex) */
    public static final KnxManufacturer CM_SECURITY_GMBH_AND_CO_KG = new KnxManufacturer(0x0126, "cm-security GmbH & Co KG");
    /* Manufacturer-ID: 127 (127 hex) */
    public static final KnxManufacturer QING_CABLES = new KnxManufacturer(0x0127, "Qing Cables");
    /* Manufacturer-ID: 128 (128 hex) */
    public static final KnxManufacturer LABIO = new KnxManufacturer(0x0128, "LABIO");
    /* Manufacturer-ID: 129 (129 hex) */
    public static final KnxManufacturer COSTER_TECNOLOGIE_ELETTRONICHE_SPA = new KnxManufacturer(0x0129, "Coster Tecnologie Elettroniche S.p.A.");
    /* Manufacturer-ID: 12a (12A hex) */
    public static final KnxManufacturer EGE = new KnxManufacturer(0x012A, "E.G.E");
    /* Manufacturer-ID: 12b (12B hex) */
    public static final KnxManufacturer NETXAUTOMATION = new KnxManufacturer(0x012B, "NETxAutomation");
    /* Manufacturer-ID: 12c (12C hex) */
    public static final KnxManufacturer TECALOR = new KnxManufacturer(0x012C, "tecalor");
    /* Manufacturer-ID: 12d (12D hex) */
    public static final KnxManufacturer URMET_ELECTRONICS_HUIZHOU_LTD = new KnxManufacturer(0x012D, "Urmet Electronics (Huizhou) Ltd.");
    /* Manufacturer-ID: 12e (12E hex) */
    public static final KnxManufacturer PEIYING_BUILDING_CONTROL = new KnxManufacturer(0x012E, "Peiying Building Control");
    /* Manufacturer-ID: 12f (12F hex) */
    public static final KnxManufacturer BPT_SPA_A_SOCIO_UNICO = new KnxManufacturer(0x012F, "BPT S.p.A. a Socio Unico");
    /* Manufacturer-ID: 130 (130 hex) */
    public static final KnxManufacturer KANONTEC_KANONBUS = new KnxManufacturer(0x0130, "Kanontec - KanonBUS");
    /* Manufacturer-ID: 131 (131 hex) */
    public static final KnxManufacturer ISER_TECH = new KnxManufacturer(0x0131, "ISER Tech");
    /* Manufacturer-ID: 132 (132 hex) */
    public static final KnxManufacturer FINELINE = new KnxManufacturer(0x0132, "Fineline");
    /* Manufacturer-ID: 133 (133 hex) */
    public static final KnxManufacturer CP_ELECTRONICS_LTD = new KnxManufacturer(0x0133, "CP Electronics Ltd");
    /* Manufacturer-ID: 134 (134 hex) */
    public static final KnxManufacturer SERVODAN_A_S = new KnxManufacturer(0x0134, "Servodan A/S");
}
