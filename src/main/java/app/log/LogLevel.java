/*
 * Logcat priority levels; each toString returns a colon and a letter, so tag + level forms a
 * filter such as "App:D".
 */
package app.log;

public enum LogLevel {


    VERBOSE {
        public String toString() {
            return ":V";
        }
    },

    DEBUG {
        public String toString() {
            return ":D";
        }
    },

    INFO {
        public String toString() {
            return ":I";
        }
    },


    ERROR {
        public String toString() {
            return ":E";
        }
    },

    FATAL {
        public String toString() {
            return ":F";
        }
    },

    /**
     * Filtering a tag at ":S" hides all of its messages.
     */
    SILENT {
        public String toString() {
            return ":S";
        }
    };
}
