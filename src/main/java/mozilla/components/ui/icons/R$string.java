/*
 * Holds one int identifier per named error string entry, each assigned once in the static
 * initializer. The twelve values run without gaps from 0x7f12017f to 0x7f12018a, rising in the
 * order the names sort.
 */
package mozilla.components.ui.icons;

public abstract class R$string {
  /**
   * Like the drawable fields, these are static but not final, so they are read at run time and
   * cannot serve as switch case labels.
   */
  public static int mozac_error_asleep;
  public static int mozac_error_confused;
  public static int mozac_error_eye_roll;
  public static int mozac_error_hourglass;
  public static int mozac_error_inspect;
  public static int mozac_error_lock;
  public static int mozac_error_no_internet;
  public static int mozac_error_no_internet_connection;
  public static int mozac_error_question_file;
  public static int mozac_error_shred_file;
  public static int mozac_error_surprised;
  public static int mozac_error_unplugged;

  public R$string() {}

  static {
    mozac_error_asleep = 0x7f12017f;
    mozac_error_confused = 0x7f120180;
    mozac_error_eye_roll = 0x7f120181;
    mozac_error_hourglass = 0x7f120182;
    mozac_error_inspect = 0x7f120183;
    mozac_error_lock = 0x7f120184;
    mozac_error_no_internet = 0x7f120185;
    mozac_error_no_internet_connection = 0x7f120186;
    mozac_error_question_file = 0x7f120187;
    mozac_error_shred_file = 0x7f120188;
    mozac_error_surprised = 0x7f120189;
    mozac_error_unplugged = 0x7f12018a;
  }
}
