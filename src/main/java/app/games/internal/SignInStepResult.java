package app.games.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

import app.drive.SafeParcelCreator;

/**
 * A parcelable holding the sign in type, and the previous step's resolution result.
 */
public final class SignInStepResult extends AbstractSafeParcelable {

  public static final Parcelable.Creator<SignInStepResult> CREATOR =
          new SafeParcelCreator(4);

  /**
   * The current step's sign in type.
   */
  public final int signInType;

  /**
   * The resolution result from the previous step in the sign in flow.
   */
  public final ResolutionResult previousStepResult;

  /**
   * Creates a step result with the current step's sign in type, and a previous resolution result.
   */
  public SignInStepResult(int signInType, ResolutionResult previousStepResult) {
    this.signInType = signInType;
    this.previousStepResult = previousStepResult;
  }

  /**
   * Both fields take part here and in hashCode, so the two must change together.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SignInStepResult)) {
      return false;
    }
    SignInStepResult other = (SignInStepResult) obj;
    if (signInType != other.signInType) {
      return false;
    }
    return Objects.equals(previousStepResult, other.previousStepResult);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(signInType, previousStepResult);
  }

  /**
   * Lists both fields by name for debugging output.
   */
  @Override
  public final String toString() {
    AuthSource helper = new AuthSource(this);
    helper.add(signInType, "signInType");
    helper.add(previousStepResult, "previousStepResolutionResult");
    return helper.toString();
  }

  /**
   * Fields 1 and 2 form the parcel layout that CREATOR reads back. Their numbers and types must
   * stay in step with it.
   */
  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    // Declares field 1 as a four-byte value, which the following writeInt supplies.
    SafeParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(signInType);
    SafeParcelWriter.writeParcelable(parcel, 2, previousStepResult, flags, false);
    // Closes the block opened by the header call, so both fields lie inside it.
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }
}
