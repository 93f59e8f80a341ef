/*
 * Runnable that, when run, applies one of two flip actions to the card decision view at the card
 * position captured at construction.
 */
package com.valreno.workwell.ui.view;

public final class CardsDecisionRunnable implements Runnable {
    // Selects which flip handler is run
    public final int type;
    public final CardsDecisionView view;
    public final int position;

    /**
     * Position is the second argument and the type code the third. Both are int, so swapping them
     * compiles unnoticed.
     */
    public CardsDecisionRunnable(CardsDecisionView cardsDecisionView, int i, int i2) {
        this.type = i2;
        this.view = cardsDecisionView;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                CardsDecisionView.flipAtPosition(this.view, this.position);
                return;
            default:
                CardsDecisionView.retryFlipAt(this.view, this.position);
                return;
        }
    }
}
