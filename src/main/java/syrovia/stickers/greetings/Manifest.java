/*
 * Defines one custom permission name as a constant that code can reference.
 */
package syrovia.stickers.greetings;

public final class Manifest {
  public static final class permission {
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "syrovia.stickers.greetings.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
