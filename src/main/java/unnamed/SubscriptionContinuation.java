package unnamed;

// Holds the suspended state of the owner's e call between resumptions.
public final class SubscriptionContinuation extends az {
   public Object result;
   public int label;
   public e30 spilledOwner;
   public kd1 spilledValue;
   public final e30 owner;

   public SubscriptionContinuation(e30 owner, az completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object p(Object result) {
      this.result = result;
      // Setting the sign bit marks a resumption, so owner.e continues from the saved label.
      this.label |= Integer.MIN_VALUE;
      return this.owner.e(this);
   }
}
