/*
 * A suspend continuation that, on resume, stores the result in page, sets the sign bit of
 * pageSize, and calls repository.fetchHistory again, passing itself.
 */
package unnamed;

public final class RestartingContinuation extends AbstractContinuation {
    public RiderRepository count;
    public Object page;
    public int pageSize;
    public final RiderRepository repository;

    public RestartingContinuation(RiderRepository riderRepository, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.repository = riderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.page = obj;
        this.pageSize |= Integer.MIN_VALUE;
        return this.repository.fetchHistory(0, null, 0L, this);
    }
}
