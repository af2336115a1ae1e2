/*
 * Continuation for RiderViewModel.fetchSupport: on resume it stores the result, sets the sign bit
 * of label and calls fetchSupport again with itself.
 */
package unnamed;

public final class LoadContinuation extends AbstractContinuation {
	
	public final RiderViewModel owner;
	
	public int label;
	
	public int attempt;
	
	public int index;
	
	public Object result;
	
	public LoadContinuation(
	RiderViewModel owner,
	AbstractContinuation completion) {
		super(completion);
		this.owner = owner;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return owner.fetchSupport(0, this);
	}
}
