/*
 * Holds the submitting device's properties as an immutable value that is built through the nested
 * Builder and turned into GraphQL input fields by marshaller. deviceId is a plain String that
 * build() requires to be non-null. The other five fields are Input wrappers, so a field that was
 * never set can be told apart from one set to null. marshal writes deviceId plus only the defined
 * wrappers. equals and hashCode compare the wrappers themselves, so an absent field and an
 * explicit null field give unequal objects.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Device properties upon feedback submission
 */
@SuppressWarnings("all")
public final class FeedbackDeviceInput implements InputType {
  private final Input<String> appVersion;

  private final Input<String> os;

  private final Input<String> deviceType;

  private final String deviceId;

  private final Input<String> osVersion;

  private final Input<String> deviceModel;

  /**
   * Cached result of hashCode; transient, so it is not serialized but recomputed.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written, so a thread that reads true through this volatile flag
   * also sees the stored hash; two threads racing both compute the same value.
   */
  private transient volatile boolean $hashCodeMemoized;

  FeedbackDeviceInput(Input<String> appVersion, Input<String> os, Input<String> deviceType,
      String deviceId, Input<String> osVersion, Input<String> deviceModel) {
    this.appVersion = appVersion;
    this.os = os;
    this.deviceType = deviceType;
    this.deviceId = deviceId;
    this.osVersion = osVersion;
    this.deviceModel = deviceModel;
  }

  /**
   * Returns null both when the field was never set and when it was set to null; equality and the
   * marshaller still tell those apart.
   */
  public String appVersion() {
    return this.appVersion.value;
  }

  public String os() {
    return this.os.value;
  }

  public String deviceType() {
    return this.deviceType.value;
  }

  public String deviceId() {
    return this.deviceId;
  }

  public String osVersion() {
    return this.osVersion.value;
  }

  public String deviceModel() {
    return this.deviceModel.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An undefined wrapper leaves the field out of the request entirely, whereas a defined
        // wrapper holding null writes an explicit null.
        if (appVersion.defined) {
          writer.writeString("appVersion", appVersion.value);
        }
        if (os.defined) {
          writer.writeString("os", os.value);
        }
        if (deviceType.defined) {
          writer.writeString("deviceType", deviceType.value);
        }
        // Written without a check because build() rejects a missing deviceId.
        writer.writeString("deviceId", deviceId);
        if (osVersion.defined) {
          writer.writeString("osVersion", osVersion.value);
        }
        if (deviceModel.defined) {
          writer.writeString("deviceModel", deviceModel.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, so field order matters;
    // starting from h = 1, the first step gives 1000003 ^ appVersion.hashCode().
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= appVersion.hashCode();
      h *= 1000003;
      h ^= os.hashCode();
      h *= 1000003;
      h ^= deviceType.hashCode();
      h *= 1000003;
      h ^= deviceId.hashCode();
      h *= 1000003;
      h ^= osVersion.hashCode();
      h *= 1000003;
      h ^= deviceModel.hashCode();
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
    if (o instanceof FeedbackDeviceInput) {
      FeedbackDeviceInput that = (FeedbackDeviceInput) o;
      // Input wrappers are compared whole, so their defined flag counts as well as their value.
      return this.appVersion.equals(that.appVersion)
       && this.os.equals(that.os)
       && this.deviceType.equals(that.deviceType)
       && this.deviceId.equals(that.deviceId)
       && this.osVersion.equals(that.osVersion)
       && this.deviceModel.equals(that.deviceModel);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starting absent means an unused setter leaves the field out of the marshalled input.
     */
    private Input<String> appVersion = Input.absent();

    private Input<String> os = Input.absent();

    private Input<String> deviceType = Input.absent();

    private String deviceId;

    private Input<String> osVersion = Input.absent();

    private Input<String> deviceModel = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for a null argument, so passing null sends
     * an explicit null rather than omitting the field.
     */
    public Builder appVersion(String appVersion) {
      this.appVersion = Input.fromNullable(appVersion);
      return this;
    }

    public Builder os(String os) {
      this.os = Input.fromNullable(os);
      return this;
    }

    public Builder deviceType(String deviceType) {
      this.deviceType = Input.fromNullable(deviceType);
      return this;
    }

    public Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder osVersion(String osVersion) {
      this.osVersion = Input.fromNullable(osVersion);
      return this;
    }

    public Builder deviceModel(String deviceModel) {
      this.deviceModel = Input.fromNullable(deviceModel);
      return this;
    }

    /**
     * Takes a prepared wrapper, such as Input.absent() to undo an earlier set; only the wrapper
     * itself must be non-null.
     */
    public Builder appVersionInput(Input<String> appVersion) {
      this.appVersion = Utils.checkNotNull(appVersion, "appVersion == null");
      return this;
    }

    public Builder osInput(Input<String> os) {
      this.os = Utils.checkNotNull(os, "os == null");
      return this;
    }

    public Builder deviceTypeInput(Input<String> deviceType) {
      this.deviceType = Utils.checkNotNull(deviceType, "deviceType == null");
      return this;
    }

    public Builder osVersionInput(Input<String> osVersion) {
      this.osVersion = Utils.checkNotNull(osVersion, "osVersion == null");
      return this;
    }

    public Builder deviceModelInput(Input<String> deviceModel) {
      this.deviceModel = Utils.checkNotNull(deviceModel, "deviceModel == null");
      return this;
    }

    public FeedbackDeviceInput build() {
      // deviceId is the only required field; building without it fails here with this message.
      Utils.checkNotNull(deviceId, "deviceId == null");
      return new FeedbackDeviceInput(appVersion, os, deviceType, deviceId, osVersion, deviceModel);
    }
  }
}
