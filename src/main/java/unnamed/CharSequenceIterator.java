/*
 * Walks the chars of a CharSequence from index 0 up to, but not including, end, following the
 * java.text.CharacterIterator contract. position is the only state that moves. current, next,
 * previous and last read text at position, or return CharacterIterator.DONE (char 65535) when
 * position sits at end or a move would leave the range.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final int end;
    public int position;
    public final CharSequence text;

    /**
     * charAt is only called at positions below end, so end must not exceed text.length().
     */
    public CharSequenceIterator(CharSequence text, int end) {
        this.text = text;
        this.end = end;
        this.position = 0;
    }

    @Override // java.text.CharacterIterator, java.lang.Object
    public Object clone() {
        try {
            // CharacterIterator extends Cloneable, so Object.clone gives a shallow copy that
            // shares text and keeps the current position.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override // java.text.CharacterIterator
    public char current() {
        if (this.position == this.end) {
            return (char) 65535;
        }
        return this.text.charAt(this.position);
    }

    @Override // java.text.CharacterIterator
    public char first() {
        this.position = 0;
        return current();
    }

    @Override // java.text.CharacterIterator
    public int getBeginIndex() {
        return 0;
    }

    @Override // java.text.CharacterIterator
    public int getEndIndex() {
        return this.end;
    }

    @Override // java.text.CharacterIterator
    public int getIndex() {
        return this.position;
    }

    @Override // java.text.CharacterIterator
    public char last() {
        // An empty range has no last char, so position stays at 0 and DONE is returned.
        if (this.end == 0) {
            this.position = this.end;
            return (char) 65535;
        }
        this.position = this.end - 1;
        return this.text.charAt(this.position);
    }

    @Override // java.text.CharacterIterator
    public char next() {
        // Moves past the range are clamped: calling next at end leaves position at end instead of
        // growing it.
        this.position++;
        if (this.position >= this.end) {
            this.position = this.end;
            return (char) 65535;
        }
        return this.text.charAt(this.position);
    }

    @Override // java.text.CharacterIterator
    public char previous() {
        // At the start the call returns DONE and leaves position at 0.
        if (this.position <= 0) {
            return (char) 65535;
        }
        this.position--;
        return this.text.charAt(this.position);
    }

    @Override // java.text.CharacterIterator
    public char setIndex(int position) {
        // end itself is a legal index, and current then gives DONE. Outside 0..end the call
        // reports through Logger2 and returns char 0 without moving.
        if (position > this.end || position < 0) {
            Logger2.invalidArgument("invalid position");
            return (char) 0;
        }
        this.position = position;
        return current();
    }
}
