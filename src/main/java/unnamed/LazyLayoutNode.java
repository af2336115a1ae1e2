/*
 * A layout node that measures through a callback and caches the result. prepare calls the
 * lookahead callback while attached and stores what it returns; when detached it returns the last
 * stored result, which starts as MeasureResult.EMPTY. Attaching sets the coordinator's owner to
 * this node and detaching clears it. getDatabase returns a value built lazily from a NodeLambda
 * over this node.
 */
package unnamed;

public final class LazyLayoutNode extends BaseNode implements MeasureAware, EventStore {
    public NodeCoordinator coordinator;
    public OffsetSource offsetTracker;
    public ContentSource contentLayout;
    public MeasureCallback lookahead;
    public LayoutSource layoutSource;
    public MeasureResult lastMeasure;
    public final LazyValue lazyLayoutInfo;

    public LazyLayoutNode(NodeCoordinator coordinator, ContentSource dataSource, OffsetSource scrollOffset, MeasureCallback remeasureCallback) {
        this.coordinator = coordinator;
        this.contentLayout = dataSource;
        this.offsetTracker = scrollOffset;
        this.lookahead = remeasureCallback;
        this.lazyLayoutInfo = LazyValues.of(new NodeLambda(this, (byte) 2));
        this.lastMeasure = MeasureResult.EMPTY;
    }

    @Override
    public final void onAttach() {
        this.coordinator.owner = this;
    }

    @Override
    public final void onDetach() {
        this.coordinator.owner = null;
    }

    @Override
    public final long insert(Key2 constraints) {
        // Goes through prepare, so it also refreshes the cache when attached, and returns the
        // packed form.
        return prepare(constraints).packed();
    }

    @Override
    public final MeasureResult prepare(Key2 constraints) {
        return isAttached ? (this.lastMeasure = (MeasureResult) this.lookahead.apply(constraints)) : this.lastMeasure;
    }

    @Override
    public final ClickAction getDatabase() {
        return (ClickAction) this.lazyLayoutInfo.getValue();
    }
}
