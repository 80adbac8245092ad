package br.com.qualaro.rio2016.event;

/**
 * Posted by the filter screen when the guide's neighbourhood filter was confirmed.
 */
public class ActionEventFilterPlace {

    private boolean filter;

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }
}
