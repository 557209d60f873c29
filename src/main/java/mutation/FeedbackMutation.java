/*
 * Describes the Feedback GraphQL mutation for the Apollo client. It sends three required variables
 * (a feedbackConfigId of the ID scalar, a schoolNumber string and a FeedbackInput object) and
 * reads back a three-level reply. parse() drives Data.Mapper, which hands the feedback object to
 * Feedback.Mapper; that mapper hands its nested feedback object to Feedback1.Mapper, which in turn
 * reads feedbackConfig with FeedbackConfig.Mapper. Each level pairs a static $responseFields array
 * with a marshaller and a mapper that share indexes. The outer and nested objects are both named
 * feedback in the query, hence the separate Feedback and Feedback1 classes.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.FeedbackInput;

public final class FeedbackMutation implements Mutation<FeedbackMutation.Data, FeedbackMutation.Data, FeedbackMutation.Variables> {
  /**
   * Returned unchanged by operationId(); nothing here derives it from the query text.
   */
  public static final String OPERATION_ID =
      "43372ec27ade4e1a82f48df6a89ef001af9a4125e757c64f9f291d297055bb96";

  /**
   * Every field named in the selection must appear in the matching $responseFields array below.
   * __typename is requested at each object level and read as a non-optional string.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Feedback($feedbackConfigId: ID!, $schoolNumber: String!, $feedbackInfo: FeedbackInput!) {\n"
        + "  feedback(feedbackConfigId: $feedbackConfigId, schoolNumber: $schoolNumber, feedbackInfo: $feedbackInfo) {\n"
        + "    __typename\n"
        + "    success\n"
        + "    code\n"
        + "    message\n"
        + "    feedback {\n"
        + "      __typename\n"
        + "      feedbackConfig {\n"
        + "        __typename\n"
        + "        _id\n"
        + "        multipleSubmissions\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Feedback";
    }
  };

  private final FeedbackMutation.Variables variables;

  /**
   * Each of the three arguments is checked in turn, so the first null one, in parameter order,
   * decides the NullPointerException message.
   */
  public FeedbackMutation(@NotNull String feedbackConfigId, @NotNull String schoolNumber, @NotNull FeedbackInput feedbackInfo) {
    checkNotNull(feedbackConfigId, "feedbackConfigId == null");
    checkNotNull(schoolNumber, "schoolNumber == null");
    checkNotNull(feedbackInfo, "feedbackInfo == null");
    variables = new FeedbackMutation.Variables(feedbackConfigId, schoolNumber, feedbackInfo);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FeedbackMutation.Data wrapData(FeedbackMutation.Data data) {
    return data;
  }

  @Override
  public FeedbackMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call; it keeps only its nested mapper and no reply state.
   */
  @Override
  public ResponseFieldMapper<FeedbackMutation.Data> responseFieldMapper() {
    return new FeedbackMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<FeedbackMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<FeedbackMutation.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses the default scalar adapters, so the _id custom scalar is read through whatever adapter
    // those defaults hold for CustomType.ID.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {
    private String feedbackConfigId;

    private String schoolNumber;

    private FeedbackInput feedbackInfo;

    Builder() {
    }

    public Builder feedbackConfigId(String feedbackConfigId) {
      this.feedbackConfigId = feedbackConfigId;
      return this;
    }

    public Builder schoolNumber(String schoolNumber) {
      this.schoolNumber = schoolNumber;
      return this;
    }

    public Builder feedbackInfo(FeedbackInput feedbackInfo) {
      this.feedbackInfo = feedbackInfo;
      return this;
    }

    /**
     * Setters store values without checks. A null or never-set field fails here, checked in the
     * order feedbackConfigId, schoolNumber, feedbackInfo.
     */
    public FeedbackMutation build() {
      checkNotNull(feedbackConfigId, "feedbackConfigId == null");
      checkNotNull(schoolNumber, "schoolNumber == null");
      checkNotNull(feedbackInfo, "feedbackInfo == null");
      return new FeedbackMutation(feedbackConfigId, schoolNumber, feedbackInfo);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull String feedbackConfigId;

    private final @NotNull String schoolNumber;

    private final @NotNull FeedbackInput feedbackInfo;

    /**
     * Transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Because valueMap is a LinkedHashMap, valueMap() lists the variables in insertion order:
     * feedbackConfigId, schoolNumber, feedbackInfo. No null checks happen here; the callers in
     * this file check first.
     */
    Variables(@NotNull String feedbackConfigId, @NotNull String schoolNumber, @NotNull FeedbackInput feedbackInfo) {
      this.feedbackConfigId = feedbackConfigId;
      this.valueMap.put("feedbackConfigId", feedbackConfigId);
      this.schoolNumber = schoolNumber;
      this.valueMap.put("schoolNumber", schoolNumber);
      this.feedbackInfo = feedbackInfo;
      this.valueMap.put("feedbackInfo", feedbackInfo);
    }

    public @NotNull String feedbackConfigId() {
      return this.feedbackConfigId;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull FeedbackInput feedbackInfo() {
      return this.feedbackInfo;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // feedbackConfigId is a plain String in Java but an ID in the query, so it is written
          // through the custom scalar adapter for CustomType.ID rather than as a string.
          // schoolNumber matches String! and goes out as a string.
          writer.writeCustom("feedbackConfigId", CustomType.ID, feedbackConfigId);
          writer.writeString("schoolNumber", schoolNumber);
          writer.writeObject("feedbackInfo", feedbackInfo.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single optional field at index 0. Each of the three argument entries points at the
     * operation variable of the same name, matching the argument list of feedback in the query;
     * adding an argument means adding both a variable and an entry here.
     */
    static final ResponseField[] $responseFields = {
      forObject("feedback", "feedback", new UnmodifiableMapBuilder<String, Object>(3)
        .put("feedbackConfigId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "feedbackConfigId")
        .build())
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
        .put("feedbackInfo", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "feedbackInfo")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Feedback feedback;

    public Data(@Nullable Feedback feedback) {
      this.feedback = feedback;
    }

    public @Nullable Feedback feedback() {
      return this.feedback;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null feedback result is written as null.
          writer.writeObject($responseFields[0], feedback != null ? feedback.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Feedback.Mapper feedbackFieldMapper = new Feedback.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads field 0 and, for an object, builds Feedback through the nested mapper; Data is
        // created even when feedback is null.
        final Feedback feedback = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Feedback>() {
          @Override
          public Feedback read(ResponseReader reader) {
            return feedbackFieldMapper.map(reader);
          }
        });
        return new Data(feedback);
      }
    }
  }

  public static class Feedback {
    /**
     * Indexes 0 to 4 are shared by marshaller() and Mapper.map(). The first four fields are
     * non-optional, while index 4, the nested feedback object, is optional and may be absent even
     * when success and message are present.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("success", "success", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("feedback", "feedback", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean success;

    final @NotNull String code;

    final @NotNull String message;

    final @Nullable Feedback1 feedback;

    /**
     * __typename, code and message must be non-null, or a NullPointerException names the field;
     * feedback may be null, and success is a primitive.
     */
    public Feedback(@NotNull String __typename, boolean success, @NotNull String code, @NotNull String message, @Nullable Feedback1 feedback) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.success = success;
      this.code = checkNotNull(code, "code == null");
      this.message = checkNotNull(message, "message == null");
      this.feedback = feedback;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean success() {
      return this.success;
    }

    public @NotNull String code() {
      return this.code;
    }

    public @NotNull String message() {
      return this.message;
    }

    public @Nullable Feedback1 feedback() {
      return this.feedback;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], message);
          writer.writeObject($responseFields[4], feedback != null ? feedback.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Feedback> {
      final Feedback1.Mapper feedback1FieldMapper = new Feedback1.Mapper();

      @Override
      public Feedback map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The Boolean from readBoolean is unboxed, so a null success throws a NullPointerException
        // here.
        final boolean success = reader.readBoolean($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        // A null value stays null; otherwise Feedback1.Mapper reads the nested object.
        final Feedback1 feedback = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Feedback1>() {
          @Override
          public Feedback1 read(ResponseReader reader) {
            return feedback1FieldMapper.map(reader);
          }
        });
        return new Feedback(__typename, success, code, message, feedback);
      }
    }
  }

  public static class Feedback1 {
    /**
     * Both fields are non-optional, so unlike the outer result, this nested object always carries
     * a feedbackConfig once it is constructed.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("feedbackConfig", "feedbackConfig", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull FeedbackConfig feedbackConfig;

    /**
     * Rejecting a null feedbackConfig here is what lets marshaller() call
     * feedbackConfig.marshaller() without a null test.
     */
    public Feedback1(@NotNull String __typename, @NotNull FeedbackConfig feedbackConfig) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.feedbackConfig = checkNotNull(feedbackConfig, "feedbackConfig == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull FeedbackConfig feedbackConfig() {
      return this.feedbackConfig;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // No null test is needed, because the constructor guarantees a value.
          writer.writeObject($responseFields[1], feedbackConfig.marshaller());
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Feedback1> {
      final FeedbackConfig.Mapper feedbackConfigFieldMapper = new FeedbackConfig.Mapper();

      @Override
      public Feedback1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null result here makes the Feedback1 constructor throw, because feedbackConfig is
        // required.
        final FeedbackConfig feedbackConfig = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<FeedbackConfig>() {
          @Override
          public FeedbackConfig read(ResponseReader reader) {
            return feedbackConfigFieldMapper.map(reader);
          }
        });
        return new Feedback1(__typename, feedbackConfig);
      }
    }
  }

  public static class FeedbackConfig {
    /**
     * Index 1 is built with forCustomType, which is why marshaller() and Mapper cast it to
     * ResponseField.CustomTypeField. Moving it to another index without moving the casts would
     * fail at runtime with a ClassCastException. Only multipleSubmissions is optional.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("multipleSubmissions", "multipleSubmissions", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    /**
     * A boxed Boolean, so an absent value stays null instead of turning into false.
     */
    final @Nullable Boolean multipleSubmissions;

    public FeedbackConfig(@NotNull String __typename, @NotNull String _id, @Nullable Boolean multipleSubmissions) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.multipleSubmissions = multipleSubmissions;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @Nullable Boolean multipleSubmissions() {
      return this.multipleSubmissions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeBoolean($responseFields[2], multipleSubmissions);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<FeedbackConfig> {
      @Override
      public FeedbackConfig map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // _id comes back through the adapter registered for CustomType.ID and is stored as a
        // String.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Boolean multipleSubmissions = reader.readBoolean($responseFields[2]);
        return new FeedbackConfig(__typename, _id, multipleSubmissions);
      }
    }
  }
}
