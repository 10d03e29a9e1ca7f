package unnamed;

public abstract class AppTheme {

   /**
    * Assigned once in the static initializer and never reassigned.
    */
   public static final StyleResource typography;


   static {
      // Forces initialization of StyleTokens before the default is taken
      StyleToken token = StyleTokens.DEFAULT;
      typography = DefaultStyleResource.INSTANCE;
   }
}
