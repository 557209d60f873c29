/*
 * Holds a feedback submission as an immutable value that nests a required FeedbackDeviceInput and
 * an optional FeedbackSubmitterInput. It is built through the nested Builder and serialized by
 * marshaller into GraphQL input fields. The device object is always marshalled, while the other
 * five fields are Input wrappers that are written only when defined. Marshalling is recursive: the
 * nested objects supply their own marshallers. Likewise, equals and hashCode delegate to the
 * nested objects' own equality and hashes.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Feedback submission
 */
@SuppressWarnings("all")
public final class FeedbackInput implements InputType {
  private final Input<FeedbackSubmitterInput> submitter;

  /**
   * Required: build() rejects null, so marshal, equals and hashCode use it without a check.
   */
  private final FeedbackDeviceInput device;

  private final Input<Boolean> answered;

  private final Input<Integer> rating;

  private final Input<List<String>> answers;

  private final Input<String> comments;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  FeedbackInput(Input<FeedbackSubmitterInput> submitter, FeedbackDeviceInput device,
      Input<Boolean> answered, Input<Integer> rating, Input<List<String>> answers,
      Input<String> comments) {
    this.submitter = submitter;
    this.device = device;
    this.answered = answered;
    this.rating = rating;
    this.answers = answers;
    this.comments = comments;
  }

  /**
   * Null when the submitter was never set or was set to null.
   */
  public FeedbackSubmitterInput submitter() {
    return this.submitter.value;
  }

  public FeedbackDeviceInput device() {
    return this.device;
  }

  public Boolean answered() {
    return this.answered.value;
  }

  public Integer rating() {
    return this.rating.value;
  }

  public List<String> answers() {
    return this.answers.value;
  }

  public String comments() {
    return this.comments.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (submitter.defined) {
          // A defined wrapper holding null writes the field as an explicit null object; otherwise
          // the submitter's own marshaller writes its defined fields inside it.
          writer.writeObject("submitter", submitter.value != null ? submitter.value.marshaller() : null);
        }
        // Delegates to the device's marshaller, which always includes deviceId.
        writer.writeObject("device", device.marshaller());
        if (answered.defined) {
          writer.writeBoolean("answered", answered.value);
        }
        if (rating.defined) {
          // rating.value can be null when the field was set explicitly to null; it is passed to
          // the writer as is.
          writer.writeInt("rating", rating.value);
        }
        if (answers.defined) {
          // A null list is written as null; otherwise the writer calls back this anonymous
          // ListWriter, which emits each answer as a string item in list order.
          writer.writeList("answers", answers.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Runs only when the writer invokes the callback, reading answers.value at that
              // moment rather than when marshaller() was called.
              for (String $item : answers.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (comments.defined) {
          writer.writeString("comments", comments.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme as the other input types; the device term comes
    // from FeedbackDeviceInput's own memoized hashCode.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= submitter.hashCode();
      h *= 1000003;
      h ^= device.hashCode();
      h *= 1000003;
      h ^= answered.hashCode();
      h *= 1000003;
      h ^= rating.hashCode();
      h *= 1000003;
      h ^= answers.hashCode();
      h *= 1000003;
      h ^= comments.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality recurses into the nested device's and submitter's equals.
    if (o instanceof FeedbackInput) {
      FeedbackInput that = (FeedbackInput) o;
      return this.submitter.equals(that.submitter)
       && this.device.equals(that.device)
       && this.answered.equals(that.answered)
       && this.rating.equals(that.rating)
       && this.answers.equals(that.answers)
       && this.comments.equals(that.comments);
    }
    return false;
  }

  public static final class Builder {
    private Input<FeedbackSubmitterInput> submitter = Input.absent();

    /**
     * A plain reference rather than an Input, because the device cannot be omitted.
     */
    private FeedbackDeviceInput device;

    private Input<Boolean> answered = Input.absent();

    private Input<Integer> rating = Input.absent();

    private Input<List<String>> answers = Input.absent();

    private Input<String> comments = Input.absent();

    Builder() {
    }

    /**
     * fromNullable makes the field defined even for null, so submitter(null) sends an explicit
     * null submitter.
     */
    public Builder submitter(FeedbackSubmitterInput submitter) {
      this.submitter = Input.fromNullable(submitter);
      return this;
    }

    /**
     * Stored as given; a null here is caught only by build().
     */
    public Builder device(FeedbackDeviceInput device) {
      this.device = device;
      return this;
    }

    public Builder answered(Boolean answered) {
      this.answered = Input.fromNullable(answered);
      return this;
    }

    public Builder rating(Integer rating) {
      this.rating = Input.fromNullable(rating);
      return this;
    }

    public Builder answers(List<String> answers) {
      this.answers = Input.fromNullable(answers);
      return this;
    }

    public Builder comments(String comments) {
      this.comments = Input.fromNullable(comments);
      return this;
    }

    /**
     * Accepts a prepared wrapper such as Input.absent(); the wrapper itself must not be null.
     */
    public Builder submitterInput(Input<FeedbackSubmitterInput> submitter) {
      this.submitter = Utils.checkNotNull(submitter, "submitter == null");
      return this;
    }

    public Builder answeredInput(Input<Boolean> answered) {
      this.answered = Utils.checkNotNull(answered, "answered == null");
      return this;
    }

    public Builder ratingInput(Input<Integer> rating) {
      this.rating = Utils.checkNotNull(rating, "rating == null");
      return this;
    }

    public Builder answersInput(Input<List<String>> answers) {
      this.answers = Utils.checkNotNull(answers, "answers == null");
      return this;
    }

    public Builder commentsInput(Input<String> comments) {
      this.comments = Utils.checkNotNull(comments, "comments == null");
      return this;
    }

    public FeedbackInput build() {
      // Only the device is required; every other field may stay absent.
      Utils.checkNotNull(device, "device == null");
      return new FeedbackInput(submitter, device, answered, rating, answers, comments);
    }
  }
}
